/*
 * Shows a tab with three buttons that swap one child fragment (About, Mission or Work) into
 * trust_frame. onCreateView inflates the layout, hides MainActivity's shared progress bar, applies
 * MainActivity's typeface to the buttons, shows About at once and then attaches the click
 * listeners. The boolean fields record which child is shown, so each listener acts only when its
 * own child is not already in the frame. On each swap, the chosen button gets the selected
 * background and the other two get the normal one. Exceptions are printed and swallowed at every
 * level, so the returned view may be only partly set up.
 */
package com.example.admin.bapu_chinmayanand.Bottom_Drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Trust.About;
import com.example.admin.bapu_chinmayanand.Trust.Mission;
import com.example.admin.bapu_chinmayanand.Trust.Work;

public class Trust extends Fragment {

    /**
     * Returned from onCreateView. If inflation throws, the field keeps its earlier value, which is
     * null on the first creation.
     */
    View view;
    Button about_button, mission_button, work_button;
    /**
     * After onCreateView or any successful click, exactly one of the first three flags is true,
     * and it matches the child in trust_frame.
     */
    Boolean aboutbo = false, missionbo = false, workbo = false, donatebo = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_trust, container, false);
            // Reads static fields of MainActivity. If they are not set yet, the
            // NullPointerException lands in the outer catch, and the view is returned without
            // typefaces or listeners.
            MainActivity.progressBar.setVisibility(View.GONE);

            about_button = (Button) view.findViewById(R.id.about);
            mission_button = (Button) view.findViewById(R.id.mission);
            work_button = (Button) view.findViewById(R.id.work);

            about_button.setTypeface(MainActivity.myTypeface);
            mission_button.setTypeface(MainActivity.myTypeface);
            work_button.setTypeface(MainActivity.myTypeface);

            try
            {
                // The child manager ties About, Mission and Work to this fragment, so they are
                // removed along with it.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The flags are reset here because fields outlive a view rebuild on the same
                // instance. Without the reset, a flag left at mission would block the Mission
                // button while About is the child shown.
                aboutbo = true;
                missionbo = false;
                workbo = false;
                donatebo = false;
                About fragobj = new About();
                // replace swaps out whatever is in trust_frame, so only one of About, Mission or
                // Work is shown there at a time. commitNow() does so at once, before a page kept
                // from this tab's earlier view starts to load again.
                fragmentTransaction.replace(R.id.trust_frame, fragobj);
                fragmentTransaction.commitNow();
                about_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                mission_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                work_button.setBackgroundResource(R.drawable.katha_upper_buttons);
            }
            catch (Exception e){
                e.printStackTrace();
            }

            about_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tapping the button of the child already shown does nothing, so no new
                        // About is created and no transaction is committed.
                        if (!aboutbo) {
                            aboutbo = true;
                            missionbo = false;
                            workbo = false;
                            donatebo = false;
                            try {
                                FragmentManager fragmentManager = getChildFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                About fragobj = new About();
                                fragmentTransaction.replace(R.id.trust_frame, fragobj);
                                // commit() only schedules the replace, so the backgrounds below
                                // change just before the new child appears.
                                fragmentTransaction.commit();
                                about_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                mission_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                work_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mission_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // This uses the same guard as About. Setting missionbo true and clearing
                        // the others re-enables the other two buttons.
                        if (!missionbo) {
                            missionbo = true;
                            aboutbo = false;
                            workbo = false;
                            donatebo = false;
                            try {
                                FragmentManager fragmentManager = getChildFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                Mission fragobj = new Mission();
                                fragmentTransaction.replace(R.id.trust_frame, fragobj);
                                fragmentTransaction.commit();
                                mission_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                about_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                work_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            work_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Work follows the same pattern, so a fourth tab would need its own flag,
                        // and each listener would need to clear it.
                        if (!workbo) {
                            workbo = true;
                            aboutbo = false;
                            missionbo = false;
                            donatebo = false;
                            try {
                                FragmentManager fragmentManager = getChildFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                Work fragobj = new Work();
                                fragmentTransaction.replace(R.id.trust_frame, fragobj);
                                fragmentTransaction.commit();
                                work_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                about_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                mission_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The view is returned even when setup threw part way, with whatever was finished before
        // the exception.
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
