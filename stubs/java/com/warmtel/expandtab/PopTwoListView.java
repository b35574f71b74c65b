package com.warmtel.expandtab;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PopTwoListView of the ExpandPopTabView library (com.warmtel.expandtab), which no
 * registry serves: a two-level choice (parents left, the chosen parent's children right) shown as
 * a tab's pop view. A child pick sets the tab title, closes the pop view and reports the child's
 * text with both keys.
 */
public class PopTwoListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childKey);
    }

    private final ListView parentList;
    private final ListView childList;
    private String parentKey;
    private String childKey;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        parentList = new ListView(context);
        childList = new ListView(context);
        parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(parentList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setDefaultSelectByKey(String parentKey, String childKey) {
        this.parentKey = parentKey;
        this.childKey = childKey;
    }

    public void setCallBackAndData(final ExpandPopTabView tabView, final List<KeyValueBean> parents,
            final List<ArrayList<KeyValueBean>> children, final OnSelectListener listener) {
        parentList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, values(parents)));
        int shown = 0;
        for (int i = 0; i < parents.size(); i++) {
            if (parents.get(i).getKey().equals(parentKey)) {
                shown = i;
            }
        }
        showChildren(children.get(shown));
        parentList.setItemChecked(shown, true);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChildren(children.get(position));
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int parentIndex = parentList.getCheckedItemPosition();
                KeyValueBean child = children.get(parentIndex).get(position);
                parentKey = parents.get(parentIndex).getKey();
                childKey = child.getKey();
                tabView.setToggleButtonText(child.getValue());
                tabView.onExpandPopView();
                if (listener != null) {
                    listener.getValue(child.getValue(), parentKey, childKey);
                }
            }
        });
    }

    private void showChildren(List<KeyValueBean> items) {
        childList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, values(items)));
        childList.clearChoices();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(childKey)) {
                childList.setItemChecked(i, true);
            }
        }
    }

    private static List<String> values(List<KeyValueBean> items) {
        List<String> values = new ArrayList<String>();
        for (KeyValueBean bean : items) {
            values.add(bean.getValue());
        }
        return values;
    }
}
