package com.example.admin.bapu_chinmayanand.Drawer_items;

import com.example.admin.bapu_chinmayanand.NewViewPager;

/**
 * Its adapter field is the one inherited from NewViewPager, which Wallpaper clears on leaving.
 */
public class New_Pager_Wallpapers extends NewViewPager {
    @Override
    protected String image(int position) {
        return Wallpaper.wallpapers.get(position).getImg();
    }
}
