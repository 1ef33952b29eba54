/*
 * Supplies the fragments of a tabbed pager: position 0 gets a new Tab1, position 1 gets a new
 * Tab2, and any other position gets null. The page count comes from the static tabCount, which
 * each constructor call overwrites, so all instances share the last value passed in.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.admin.bapu_chinmayanand.Drawer_items.Tab1;
import com.example.admin.bapu_chinmayanand.Drawer_items.Tab2;

public class Pageradapter extends FragmentStatePagerAdapter {
    /**
     * The default of 2 applies only until the first construction, and after that the value is
     * shared by every instance.
     */
    static int tabCount = 2;
    public Pageradapter(FragmentManager fm, int tabCount) {
        super(fm);
        Pageradapter.tabCount=tabCount;
    }
    @Override
    public Fragment getItem(int tab_position) {
        // The pager calls getItem when it needs a fragment it does not hold, and each call builds
        // a new fragment.
        switch (tab_position){
            case 0 :
                try{
                    Tab1 tab1 = new Tab1();
                    return tab1;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1:
                try{
                    Tab2 tab2 = new Tab2();
                    return tab2;
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
        // Null is reached for any position other than 0 or 1, or if a fragment constructor throws.
        // With a tabCount above 2, the extra pages get null.
        return null;
    }
    @Override
    public int getCount() {
        return tabCount;
    }
    /**
     * This only forwards to the superclass.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
