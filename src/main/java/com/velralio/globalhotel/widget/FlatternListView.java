/*
 * Lays out every view of a BaseAdapter as a direct child of a vertical LinearLayout, with no
 * recycling, and imitates ListView's item click, long-click and choice behavior on top of it.
 * setAdapter registers an observer whose onChanged calls reset, which rebuilds all children,
 * restores their checked state and reattaches listeners. m_items holds the children in adapter
 * order, so a position indexes it directly. Checked state lives in the Checkable item views, plus
 * m_checkedItemPosition in single-choice mode. The listener setters and reset each rewire all
 * current items, so listeners may be set before or after the adapter.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class FlatternListView extends LinearLayout {

    protected BaseAdapter m_adapter;
    /**
     * Holds the same views in the same order as the children added by reset; each index is the
     * adapter position the view was built from.
     */
    private ArrayList<View> m_items;
    /**
     * Compared against AbsListView's choice-mode constants; the default 0 is CHOICE_MODE_NONE,
     * which neither choice branch handles, so clicks then change no checked state.
     */
    private int m_choiceMode;
    /**
     * Position of the one checked item in single-choice mode, or -1 when none is checked.
     */
    private int m_checkedItemPosition = -1;

    AdapterView.OnItemClickListener m_onItemClickListener;
    AdapterView.OnItemLongClickListener m_onItemLongClickListener;
    AdapterView.OnItemSelectedListener m_onItemSelectedListener;

    /**
     * Never added to the window; it is only passed as the parent argument of the item callbacks.
     */
    ListView m_fakeListView;
    ListDataSetObserver m_dataObeserver;

    private class ListDataSetObserver extends DataSetObserver {

        private FlatternListView m_list;

        /**
         * Keeps the owning list so onChanged can rebuild it.
         */
        public ListDataSetObserver(FlatternListView list) {
            m_list = list;
        }

        @Override
        public void onChanged() {
            m_list.reset();
        }

    }

    public FlatternListView(Context context) {
        super(context);
        init();
    }

    public FlatternListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        m_items = new ArrayList<View>();
        setOrientation(LinearLayout.VERTICAL);
        this.m_dataObeserver = new ListDataSetObserver(this);
        this.m_fakeListView = new ListView(getContext());
        // Copies this layout's id as set during construction, so a callback that reads the
        // parent's id sees this layout's id.
        this.m_fakeListView.setId(getId());
    }

    public BaseAdapter getAdapter() {
        return m_adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (m_adapter != null) {
            // The previous adapter stops driving rebuilds of this list.
            m_adapter.unregisterDataSetObserver(m_dataObeserver);
        }
        m_adapter = adapter;
        // From here on each notifyDataSetChanged on the adapter triggers reset.
        m_adapter.registerDataSetObserver(m_dataObeserver);
        reset();
    }

    public void setSelection(int position) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        m_onItemClickListener = listener;
        checkChildrenListener();
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        m_onItemLongClickListener = listener;
        checkChildrenListener();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        m_onItemSelectedListener = listener;
        checkChildrenListener();
    }

    /**
     * Calls checkChildListener for each stored item, with its index as the position.
     */
    private void checkChildrenListener() {
        int len = m_items.size();
        for (int i = 0; i < len; i++) {
            View child = m_items.get(i);
            checkChildListener(child, i);
        }
    }

    /**
     * The anonymous listeners capture position and child, so they stay correct only until the next
     * reset rebuilds the items, which also installs new listeners.
     */
    private void checkChildListener(final View child, final int position) {
        // click
        if (m_onItemClickListener != null) {
            child.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In single mode a click always checks the item, so a second click keeps it
                    // checked; in multiple mode it flips a Checkable view, e.g. checked becomes
                    // unchecked.
                    if (m_choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                        // single choice
                        setItemChecked(position, true);
                    } else if (m_choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                        // multiple choice
                        if (v instanceof Checkable) {
                            setItemChecked(position, !((Checkable) v).isChecked());
                        }
                    }
                    // Runs after the choice update, so the callback already sees the new checked
                    // state; the id argument is always 0.
                    m_onItemClickListener.onItemClick(m_fakeListView, child,
                            position, 0);

                }
            });
        }

        // long click
        if (m_onItemLongClickListener != null) {
            child.setLongClickable(true);
            child.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    m_onItemLongClickListener.onItemLongClick(m_fakeListView,
                            child, position, 0);
                    // Returning true consumes the long press, so the view's click listener does
                    // not also fire for it.
                    return true;
                }
            });
        }

    }

    /**
     * Rebuilds every child from scratch. getView always receives null, so checked state is read
     * before the rebuild and reapplied to the new views at positions that still exist.
     */
    public void reset() {
        if (null != m_adapter) {
            // Read before removeAllViews, because the state lives in the old views; it is null
            // unless in multiple-choice mode, which picks the restore branch below.
            SparseBooleanArray checked = getCheckedItemPositions();
            removeAllViews();
            m_items.clear();

            int len = m_adapter.getCount();
            for (int i = 0; i < len; i++) {
                View v = m_adapter.getView(i, null, this);

                // set child layout width to match parent.
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                // Views without layout params are added as they are; views with params are forced
                // to full width.
                if (!(lp == null)) {
                    lp.width = LayoutParams.MATCH_PARENT;
                    v.setLayoutParams(lp);
                }

                m_items.add(v);
                addView(v);
            }

            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    int pos = checked.keyAt(i);
                    // Positions past the new count are dropped: with items 1 and 4 checked and the
                    // adapter shrunk to 3 items, only item 1 is checked again.
                    if (checked.valueAt(i) && pos < len) {
                        setItemChecked(pos, true);
                    }
                }
            } else if (m_choiceMode == AbsListView.CHOICE_MODE_SINGLE
                    && m_checkedItemPosition >= 0 && m_checkedItemPosition < len) {
                setItemChecked(m_checkedItemPosition, true);
            }
        }

        // Also runs with no adapter, then only rewiring whatever items already exist.
        checkChildrenListener();
    }

    public void setChoiceMode(int choiceMode) {
        m_choiceMode = choiceMode;
    }

    public int getChoiceMode() {
        return m_choiceMode;
    }

    /**
     * Returns -1 in every mode but single choice.
     */
    public int getCheckedItemPosition() {
        if (m_choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
            return m_checkedItemPosition;
        }
        return -1;
    }

    /**
     * Builds one entry per item, false ones included, so its size equals the item count;
     * non-Checkable views count as unchecked. Returns null outside multiple-choice mode.
     */
    public SparseBooleanArray getCheckedItemPositions() {
        if (m_choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
            SparseBooleanArray flags = new SparseBooleanArray();
            int len = m_items.size();
            for (int i = 0; i < len; i++) {
                View item = m_items.get(i);
                boolean isCheck = false;
                if (item instanceof Checkable) {
                    isCheck = ((Checkable) item).isChecked();
                }
                flags.append(i, isCheck);
            }

            return flags;
        }
        return null;
    }

    /**
     * position must lie between 0 and the item count minus one, or ArrayList.get throws.
     * Non-Checkable views, and modes other than single or multiple, leave all state unchanged.
     */
    public void setItemChecked(int position, boolean value) {
        View item = m_items.get(position);
        if (item instanceof Checkable) {
            Checkable checker = (Checkable) item;
            if (m_choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                // single choice
                if (value) {
                    // need to set to true
                    if (m_checkedItemPosition != position) {
                        // modify previous checked item firstly
                        if (m_checkedItemPosition != -1) {
                            // Skips unchecking when the stored index lies past the end of the
                            // current items.
                            if (m_items.size() > m_checkedItemPosition) {
                                ((Checkable) m_items.get(m_checkedItemPosition))
                                        .setChecked(false);
                            }
                        }
                        m_checkedItemPosition = position;
                    }
                    checker.setChecked(true);
                } else {
                    // need to set to false
                    checker.setChecked(false);
                    // Unchecking some other item leaves the recorded position as it is.
                    if (m_checkedItemPosition == position) {
                        m_checkedItemPosition = -1;
                    }
                }
            } else if (m_choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                // multiple choice
                if (checker.isChecked() != value) {
                    checker.setChecked(value);
                }
            }
        }
    }

}
