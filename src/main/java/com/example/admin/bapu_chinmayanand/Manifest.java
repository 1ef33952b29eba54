package com.example.admin.bapu_chinmayanand;

/**
 * Holds the messaging permission name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive Google Cloud Messaging messages from app server.
     */
    public static final String C2D_MESSAGE = "com.example.satsangapp.permission.C2D_MESSAGE";
  }
}
