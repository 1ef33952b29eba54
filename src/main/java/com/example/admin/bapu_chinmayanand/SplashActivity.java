/*
 * Requests the Home feed from the server through the shared Volley queue, without showing a layout
 * of its own. On success it hands the response to Home_Json, then opens MainActivity and finishes,
 * so Back does not return here; a parse error is printed and MainActivity still opens. On a
 * network error it shows a dialog that Back and outside touches cannot dismiss, offering a retry
 * that repeats the request or a close that finishes this screen.
 */
package com.example.admin.bapu_chinmayanand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.other.Internet;

import org.json.JSONException;

/**
 * Launcher. Fetches the home feed into Home_Json, which the Home tab reads, then opens
 * MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    AlertDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetch();
    }

    private void fetch() {
        String url = Internet.serverUrl + "/appmedia/API/webservices.php?action=Home";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    new Home_Json(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skips the dialog if the activity is already closing, as showing one then would
                // fail.
                if (!isFinishing()) {
                    dialog1 = new AlertDialog.Builder(SplashActivity.this).create();
                    dialog1.setCancelable(false);
                    View dialoglayout = getLayoutInflater().inflate(R.layout.dialogbox_internet, null);
                    dialog1.setView(dialoglayout);
                    TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                    TextView close = (TextView) dialoglayout.findViewById(R.id.close);
                    dialog1.show();

                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Each retry builds a fresh request; a later failure puts a new dialog
                            // in dialog1.
                            fetch();
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            finish();
                        }
                    });
                }
            }
        });
        Volley_Image.getInstance(this).getRequestQueue().add(stringRequest);
    }
}
