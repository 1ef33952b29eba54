/*
 * Shows the bhajan section as four top buttons over one frame, R.id.bhajan_frame, which holds one
 * Bhajan_Latest_Button list at a time. onCreateView inflates the layout, hides the activity's
 * shared progress bar and applies the activity's shared typeface to the buttons. It then puts the
 * first list in the frame and wires the four click handlers. Each handler builds a new list with
 * its own cat_id argument, replaces whatever the frame holds through the child fragment manager,
 * and moves the selected background to its button. The four Boolean flags record which button is
 * selected, so tapping the selected one again does nothing.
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

import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Latest_Button;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.R;

public class Bhajans extends Fragment{

    /**
     * The root inflated in onCreateView and also what that method returns, so if inflation throws,
     * the value left here from before (null on first use) is returned.
     */
    View view;
    Button latest_button, krishna_button, hanuman_button, live_button;
    /**
     * Boxed Booleans that start false and are reset to latest each time the view is built. At most
     * one is ever true, because every place that sets one sets the other three false. Each handler
     * checks its own flag before doing anything.
     */
    Boolean latest = false, krishna = false, hanuman = false, live = false;
    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor, so any setup belongs in the lifecycle methods.
     */
    public Bhajans(){}


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try{
            view = inflater.inflate(R.layout.fragment_bhajans, container, false);
            MainActivity.progressBar.setVisibility(View.GONE);

            //Initializing buttons
            latest_button = (Button) view.findViewById(R.id.latest);
            krishna_button = (Button) view.findViewById(R.id.krishna);
            hanuman_button = (Button) view.findViewById(R.id.hanuman);
            live_button = (Button) view.findViewById(R.id.live);

            //Applying typeface to buttons
            latest_button.setTypeface(MainActivity.myTypeface);
            krishna_button.setTypeface(MainActivity.myTypeface);
            hanuman_button.setTypeface(MainActivity.myTypeface);
            live_button.setTypeface(MainActivity.myTypeface);

            // Default fragment selected
            Bhajan_Latest_Button bhajan_latest = null;
            try {
                bhajan_latest = new Bhajan_Latest_Button();
                latest = true;
                krishna = false;
                hanuman = false;
                live = false;
            }
            catch (Exception e){
                e.printStackTrace();
            }
            if (bhajan_latest != null) {
                try {
                    // This tab's child manager, so the list goes with this tab. commitNow() puts
                    // the new list in place at once, before a list kept from this tab's earlier
                    // view starts to load again; its own view is made after this view is
                    // returned, which is when R.id.bhajan_frame can be found.
                    FragmentManager fragManager = getChildFragmentManager();
                    FragmentTransaction fragTransaction = fragManager.beginTransaction();
                    Bundle bundle = new Bundle();
                    // cat_id 15 goes with the first button; the other handlers pass 16, 17 and 18.
                    // setArguments runs before the transaction is committed, so the new list has
                    // its argument from its first lifecycle call.
                    bundle.putInt("cat_id", 15);
                    bhajan_latest.setArguments(bundle);
                    fragTransaction.replace(R.id.bhajan_frame, bhajan_latest);
                    fragTransaction.commitNow();
                    // Backgrounds change only after the commit has returned. If the transaction
                    // throws, the buttons keep their previous look.
                    latest_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                    krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                    hanuman_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                    live_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                }
                catch (Exception e){
                }
            }

            // Runs only when the first button is not already selected. The flags are set before
            // the transaction, so they change even when building or committing the new list throws
            // and is only logged.
            latest_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!latest) {
                            latest = true;
                            krishna = false;
                            hanuman = false;
                            live = false;
                            try {
                                Bhajan_Latest_Button bhajan_latest = new Bhajan_Latest_Button();
                                FragmentManager fragManager = getChildFragmentManager();
                                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putInt("cat_id", 15);
                                bhajan_latest.setArguments(bundle);
                                fragTransaction.replace(R.id.bhajan_frame, bhajan_latest);
                                // commit() queues the replace to run later on the main thread, so
                                // the swap happens after this click returns. If several buttons
                                // are tapped quickly, the last replace queued decides what the
                                // frame shows.
                                fragTransaction.commit();
                                latest_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                hanuman_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                live_button.setBackgroundResource(R.drawable.katha_upper_buttons);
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

            // Example: with the first button selected, a tap here finds krishna false and sets
            // krishna true and the rest false. It then replaces the frame's list with a new one
            // whose cat_id is 16. A second tap finds krishna true and does nothing.
            krishna_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!krishna) {
                            krishna = true;
                            latest = false;
                            hanuman = false;
                            live = false;
                            try {
                                Bhajan_Latest_Button bhajan_krishna = new Bhajan_Latest_Button();
                                FragmentManager fragManager = getChildFragmentManager();
                                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putInt("cat_id", 16);
                                bhajan_krishna.setArguments(bundle);
                                fragTransaction.replace(R.id.bhajan_frame, bhajan_krishna);
                                fragTransaction.commit();
                                krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                hanuman_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                live_button.setBackgroundResource(R.drawable.katha_upper_buttons);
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

            // Same steps as the other handlers, using the hanuman flag and cat_id 17. Only the
            // flag, the argument and the button that gets the selected background differ.
            hanuman_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!hanuman) {
                            hanuman = true;
                            latest = false;
                            krishna = false;
                            live = false;
                            try {
                                Bhajan_Latest_Button bhajan_hanuman = new Bhajan_Latest_Button();
                                FragmentManager fragManager = getChildFragmentManager();
                                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putInt("cat_id", 17);
                                bhajan_hanuman.setArguments(bundle);
                                fragTransaction.replace(R.id.bhajan_frame, bhajan_hanuman);
                                fragTransaction.commit();
                                hanuman_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                live_button.setBackgroundResource(R.drawable.katha_upper_buttons);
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

            // Last of the four, passing cat_id 18. Every handler builds the same list class and
            // differs only in this argument and in which button is highlighted.
            live_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!live) {
                            live = true;
                            latest = false;
                            krishna = false;
                            hanuman = false;
                            try {
                                Bhajan_Latest_Button bhajan_live = new Bhajan_Latest_Button();
                                FragmentManager fragManager = getChildFragmentManager();
                                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putInt("cat_id", 18);
                                bhajan_live.setArguments(bundle);
                                fragTransaction.replace(R.id.bhajan_frame, bhajan_live);
                                fragTransaction.commit();
                                live_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                                latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                                hanuman_button.setBackgroundResource(R.drawable.katha_upper_buttons);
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
        catch (Exception e)
        {

        }

        // Also reached after the outer catch, so a failure part way through still returns whatever
        // was inflated.
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
