/*
 * Scrollable tab bar for a ViewPager. It builds one TextView title per adapter page inside a
 * ViewPagerTabStrip, switches pages on tap and shows the title in a toast on long press. It also
 * keeps the selected title highlighted and scrolled into view. setViewPager only stores the pager
 * and builds the titles; scroll and selection events arrive only once this object is registered on
 * the pager as its listener. Page indices pass through toChildIndex, which mirrors them in
 * right-to-left layouts, before they reach the strip and the optional forwarded listener.
 */
package ru.mw.styles.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import res.R;

public class ViewPagerTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Tab padding in dp; the constructor converts it to pixels, e.g. 10 dp at density 2.0 gives 20
     * px, truncated to an int.
     */
    private static final int PADDING_DP = 10;
    /**
     * The constructor reads these by position 0 to 3, so their order must stay fixed.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textAllCaps};
    private final ViewOutlineProvider outlineProvider;
    ViewPager viewPager;
    final int textSize;
    final int textStyle;
    final ColorStateList textColors;
    final boolean allCaps;
    int tabPadding;
    /**
     * Child index of the highlighted title; -1 until the first tab is added.
     */
    int selectedIndex = -1;
    private ViewPagerTabStrip tabStrip;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ViewPagerTabs(Context context) {
        this(context, (AttributeSet)null);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the strip to the scroll view's width when the titles are narrower, so the
        // weighted titles share the full width.
        this.setFillViewport(true);
        this.tabPadding = (int)(PADDING_DP * this.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_APPEARANCE_ATTRS);
        // The defaults mean "not set": size 0, style 0, null colours and no caps leave the
        // TextView's own values in place in addTab.
        this.textSize = a.getDimensionPixelSize(0, 0);
        this.textStyle = a.getInt(1, 0);
        this.textColors = a.getColorStateList(2);
        this.allCaps = a.getBoolean(3, false);
        this.tabStrip = new ViewPagerTabStrip(context);
        this.addView(this.tabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        a.recycle();
        // The outline is the view's full rectangle, so shadow and clipping follow its bounds.
        this.outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
            }
        };
        this.setOutlineProvider(this.outlineProvider);

    }

    private void addTab(CharSequence title, int index) {
        TextView viewPagerTabTitle = new TextView(this.getContext());
        viewPagerTabTitle.setText(title);
        viewPagerTabTitle.setBackgroundResource(R.drawable.view_pager_tab_background);
        viewPagerTabTitle.setGravity(Gravity.CENTER);
        // index is converted by toChildIndex only when tapped, so in RTL with 4 tabs, tapping
        // index 1 asks the pager for item 2.
        viewPagerTabTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(toChildIndex(index));
            }
        });
        // The listener keeps only the index and fetches the title from the adapter at press time.
        viewPagerTabTitle.setOnLongClickListener(new PageTitleLongClickListener(index));
        // A textStyle of 0 is normal, so only bold or italic styles change the typeface.
        if(this.textStyle > 0) {
            viewPagerTabTitle.setTypeface(viewPagerTabTitle.getTypeface(), this.textStyle);
        }

        if(this.textSize > 0) {
            // The size is already in pixels, so it is not scaled again.
            viewPagerTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.textSize);
        }

        if(this.textColors != null) {
            viewPagerTabTitle.setTextColor(this.textColors);
        }

        viewPagerTabTitle.setAllCaps(this.allCaps);

        viewPagerTabTitle.setPadding(this.tabPadding, 0, this.tabPadding, 0);
        // Each title gets weight 1 over its wrap-content width, so spare width is split evenly
        // among them.
        this.tabStrip.addView(viewPagerTabTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        // The first title starts highlighted, so the bar shows a selection before any
        // onPageSelected call.
        if(index == 0) {
            this.selectedIndex = 0;
            viewPagerTabTitle.setSelected(true);
        }

    }

    private void populateTabs(PagerAdapter adapter) {
        // Existing titles are removed first, so calling setViewPager again rebuilds the row rather
        // than appending to it.
        this.tabStrip.removeAllViews();
        int count = adapter.getCount();

        for(int i = 0; i < count; ++i) {
            this.addTab(adapter.getPageTitle(i), i);
        }

    }

    // Mirrors the index in right-to-left layouts
    private int toChildIndex(int pageIndex) {
        // With 5 tabs in RTL, page 0 maps to child 4 and page 4 to child 0; in LTR the index is
        // returned unchanged.
        return this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL?this.tabStrip.getChildCount() - 1 - pageIndex:pageIndex;
    }

    private boolean hasTab(int child) {
        // Lets the callbacks below ignore pages that have no built title.
        return child >= 0 && child < this.tabStrip.getChildCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state carries no index, so it is forwarded unchanged.
        if(this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int child = this.toChildIndex(position);
        // An out-of-range child is dropped entirely, including the forward to pageChangeListener.
        if(this.hasTab(child)) {
            this.tabStrip.setScrollPosition(child, positionOffset, positionOffsetPixels);
            if(this.pageChangeListener != null) {
                // The forwarded listener receives the child index, so in RTL it sees mirrored
                // positions.
                this.pageChangeListener.onPageScrolled(child, positionOffset, positionOffsetPixels);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        int child = this.toChildIndex(position);
        if(!this.hasTab(child)) {
            return;
        }
        // -1 means nothing is highlighted yet, so there is no previous title to clear.
        if(this.selectedIndex >= 0) {
            this.tabStrip.getChildAt(this.selectedIndex).setSelected(false);
        }

        View selectedTitle = this.tabStrip.getChildAt(child);
        selectedTitle.setSelected(true);
        // Centres the title: with bar width 400, title left 500 and width 100, it scrolls to 500 -
        // (400-100)/2 = 350; HorizontalScrollView clamps targets outside its range.
        this.smoothScrollTo(selectedTitle.getLeft() - (this.getWidth() - selectedTitle.getWidth()) / 2, 0);
        this.selectedIndex = child;
        if(this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(child);
        }

    }

    /**
     * The pager must already have an adapter; page count and titles are read once here, so later
     * adapter changes need another call.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.populateTabs(viewPager.getAdapter());
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null stops forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private class PageTitleLongClickListener implements OnLongClickListener {
        final int position;

        public PageTitleLongClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public boolean onLongClick(View v) {
            int[] screenPos = new int[2];
            ViewPagerTabs.this.getLocationOnScreen(screenPos);
            Context context = ViewPagerTabs.this.getContext();
            int width = ViewPagerTabs.this.getWidth();
            int height = ViewPagerTabs.this.getHeight();
            // With CENTER_HORIZONTAL the x offset is measured from the screen centre: bar centre
            // minus half the screen width, e.g. a bar at x 0 spanning a 1080-pixel screen gives 0.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            Toast cheatSheet = Toast.makeText(context, ViewPagerTabs.this.viewPager.getAdapter().getPageTitle(this.position), Toast.LENGTH_SHORT);
            // The toast appears centered on the tab bar, just below it.
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenPos[0] + width / 2 - screenWidth / 2, screenPos[1] + height);
            cheatSheet.show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
