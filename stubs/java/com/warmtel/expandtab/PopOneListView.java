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
 * Stand-in for PopOneListView of the ExpandPopTabView library (com.warmtel.expandtab), which no
 * registry serves: a one-level choice list shown as a tab's pop view. A pick sets the tab title,
 * closes the pop view and reports key and value.
 */
public class PopOneListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String key, String value);
    }

    private final ListView listView;
    private String defaultKey;

    public PopOneListView(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultSelectByKey(String key) {
        defaultKey = key;
    }

    public void setCallBackAndData(final List<KeyValueBean> data, final ExpandPopTabView tabView,
            final OnSelectListener listener) {
        List<String> values = new ArrayList<String>();
        for (KeyValueBean bean : data) {
            values.add(bean.getValue());
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, values));
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getKey().equals(defaultKey)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean bean = data.get(position);
                defaultKey = bean.getKey();
                tabView.setToggleButtonText(bean.getValue());
                tabView.onExpandPopView();
                if (listener != null) {
                    listener.getValue(bean.getKey(), bean.getValue());
                }
            }
        });
    }
}
