/*
 * Shows the katha section as four top buttons over the frame R.id.katha_frame, which holds one
 * Katha_Latest_Button list at a time. onCreateView inflates the layout, hides the activity's
 * shared progress bar and applies the activity's shared typeface to the buttons. It then places
 * the first list and wires a click handler on each button. A handler swaps in a new list carrying
 * its own cat_id, 11 to 14 in button order, and moves the selected background to its button. Four
 * Boolean flags track the selected button, so a repeat tap on it is ignored.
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

import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Latest_Button;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.R;

public class Katha extends Fragment{

    /**
     * Both the inflated root and the return value. If the outer try fails before inflation
     * finishes, the earlier value (null the first time) is returned.
     */
    View view;
    Button latest_button, krishna_button, ram_button, live_button;
    /**
     * At most one is true, because each place that sets one clears the other three. They are reset
     * to latest on every onCreateView, so a rebuilt view starts on the first button.
     */
    Boolean latest = false, krishna = false, ram = false, live = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this stays
     * empty and setup happens in the lifecycle methods.
     */
    public Katha(){}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_katha, container, false);
            MainActivity.progressBar.setVisibility(View.GONE);

            //Initializing buttons
            latest_button = (Button) view.findViewById(R.id.latest);
            krishna_button = (Button) view.findViewById(R.id.krishna);
            ram_button = (Button) view.findViewById(R.id.ram);
            live_button = (Button) view.findViewById(R.id.live);

            //Applying typeface to buttons
            latest_button.setTypeface(MainActivity.myTypeface);
            krishna_button.setTypeface(MainActivity.myTypeface);
            ram_button.setTypeface(MainActivity.myTypeface);
            live_button.setTypeface(MainActivity.myTypeface);

            // Default fragment selected
            try {
                // This tab's child manager, so the list goes with this tab. commitNow() puts the
                // new list in place at once, before a list kept from this tab's earlier view
                // starts to load again; its own view is made after this view is returned, which
                // is when R.id.katha_frame can be found.
                FragmentManager fragManager = getChildFragmentManager();
                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                // The flags are set before the list is built. If the transaction then throws, they
                // still say latest while the frame is left as it was.
                latest = true;
                krishna = false;
                ram = false;
                live = false;
                Katha_Latest_Button katha_latest = new Katha_Latest_Button();
                // replace() only records the step. The arguments set just after still reach the
                // fragment because nothing runs until commitNow().
                fragTransaction.replace(R.id.katha_frame, katha_latest);
                Bundle bundle = new Bundle();
                bundle.putInt("cat_id", 11);
                katha_latest.setArguments(bundle);
                fragTransaction.commitNow();
                latest_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                ram_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                live_button.setBackgroundResource(R.drawable.katha_upper_buttons);
            } catch (Exception e) {
                e.printStackTrace();
            }

            latest_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap on the button already selected does nothing. Otherwise the flags
                        // change first, then a new list with cat_id 11 replaces the frame's
                        // content.
                        if (!latest) {
                            latest = true;
                            krishna = false;
                            ram = false;
                            live = false;
                            FragmentManager fragManager = getChildFragmentManager();
                            FragmentTransaction fragTransaction = fragManager.beginTransaction();
                            Katha_Latest_Button katha_latest = new Katha_Latest_Button();
                            Bundle bundle = new Bundle();
                            bundle.putInt("cat_id", 11);
                            katha_latest.setArguments(bundle);
                            fragTransaction.replace(R.id.katha_frame, katha_latest);
                            // commit() queues the replace on the main thread, so the new list
                            // appears after this handler returns. After several quick taps on
                            // different buttons, the last replace queued decides what stays in the
                            // frame.
                            fragTransaction.commit();

                            latest_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                            krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            ram_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            live_button.setBackgroundResource(R.drawable.katha_upper_buttons);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Example: from the first button, a tap here sets krishna true and the other three
            // false. It then queues a list with cat_id 12 and gives this button the selected
            // background. Tapping it again is ignored until another button has been chosen.
            krishna_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!krishna) {
                            krishna = true;
                            latest = false;
                            ram = false;
                            live = false;
                            FragmentManager fragManager = getChildFragmentManager();
                            FragmentTransaction fragTransaction = fragManager.beginTransaction();
                            Katha_Latest_Button katha_krishna = new Katha_Latest_Button();
                            fragTransaction.replace(R.id.katha_frame, katha_krishna);
                            Bundle bundle = new Bundle();
                            bundle.putInt("cat_id", 12);
                            katha_krishna.setArguments(bundle);
                            fragTransaction.commit();

                            // The backgrounds are set right after commit() returns, which only
                            // queues the work, so the highlight moves at once even though the list
                            // swaps a moment later.
                            krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                            latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            ram_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            live_button.setBackgroundResource(R.drawable.katha_upper_buttons);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same steps for the third button, using the ram flag and cat_id 13.
            ram_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!ram) {
                            ram = true;
                            latest = false;
                            krishna = false;
                            live = false;
                            FragmentManager fragManager = getChildFragmentManager();
                            FragmentTransaction fragTransaction = fragManager.beginTransaction();
                            Katha_Latest_Button katha_ram = new Katha_Latest_Button();
                            fragTransaction.replace(R.id.katha_frame, katha_ram);
                            Bundle bundle = new Bundle();
                            bundle.putInt("cat_id", 13);
                            katha_ram.setArguments(bundle);
                            fragTransaction.commit();

                            ram_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                            latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            live_button.setBackgroundResource(R.drawable.katha_upper_buttons);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Fourth button, with cat_id 14. The four handlers share one list class and differ
            // only in the flag, this argument and the button that is highlighted.
            live_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!live) {
                            live = true;
                            latest = false;
                            krishna = false;
                            ram = false;
                            FragmentManager fragManager = getChildFragmentManager();
                            FragmentTransaction fragTransaction = fragManager.beginTransaction();
                            Katha_Latest_Button katha_live = new Katha_Latest_Button();
                            fragTransaction.replace(R.id.katha_frame, katha_live);
                            Bundle bundle = new Bundle();
                            bundle.putInt("cat_id", 14);
                            katha_live.setArguments(bundle);
                            fragTransaction.commit();

                            live_button.setBackgroundResource(R.drawable.katha_upper_buttons_selected);
                            latest_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            krishna_button.setBackgroundResource(R.drawable.katha_upper_buttons);
                            ram_button.setBackgroundResource(R.drawable.katha_upper_buttons);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
        catch (Exception e){
            // A failure anywhere above is logged, and the method still returns the view field.
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
