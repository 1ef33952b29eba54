/*
 * Pager whose pages show the images of Tab1.quotes_list, indexed by page position.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import com.example.admin.bapu_chinmayanand.NewViewPager;

public class NewViewPager_Quotes extends NewViewPager {
    @Override
    protected String image(int position) {
        return Tab1.quotes_list.get(position).getImg();
    }
}
