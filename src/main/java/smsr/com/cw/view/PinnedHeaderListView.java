package smsr.com.cw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter is split into sections (SectionedBaseAdapter): the header of the
 * section at the top of the list stays drawn there while its items scroll under it, and the next
 * section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * What the list asks of its sectioned adapter.
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    private PinnedSectionedHeaderAdapter sectionAdapter;
    /**
     * The header drawn on top, or null when nothing is pinned; the last one made is kept for reuse.
     */
    private View pinnedHeader;
    private View recycledHeader;
    private int recycledType = -1;
    private int pinnedOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pinnedHeader = null;
        int first = firstVisibleItem - getHeaderViewsCount();
        if (sectionAdapter == null || visibleItemCount == 0 || first < 0 || first >= sectionAdapter.getCount()) {
            return;
        }
        int section = sectionAdapter.getSectionForPosition(first);
        int type = sectionAdapter.getSectionHeaderViewType(section);
        View header = sectionAdapter.getSectionHeaderView(section, type == recycledType ? recycledHeader : null, this);
        recycledHeader = header;
        recycledType = type;

        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's header, once it reaches the pinned one, pushes it up.
        pinnedOffset = 0;
        for (int i = 1; i < visibleItemCount && first + i < sectionAdapter.getCount(); i++) {
            if (sectionAdapter.isSectionHeader(first + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < header.getMeasuredHeight()) {
                    pinnedOffset = next.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        pinnedHeader = header;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), pinnedOffset);
            canvas.clipRect(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
