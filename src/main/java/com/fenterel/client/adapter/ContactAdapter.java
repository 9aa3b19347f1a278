package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenterel.client.data.ContactBean;
import com.fenterel.client.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录列表：按排序键首字母分组（非字母归入#），每组第一行带字母标题；
 * 已注册（state 2、3）的联系人标出。字母与位置的对应同时交给字母索引条
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    public interface OnItemClickListener {
        void onItemClick(ContactBean cb, View view);
    }

    private final Context context;
    private final List<ContactBean> list;
    private final QuickAlphabeticBar alphabeticBar;
    private final List<String> sections = new ArrayList<>();
    private final HashMap<String, Integer> alphaIndexer = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public ContactAdapter(Context context, List<ContactBean> list, QuickAlphabeticBar alphabeticBar) {
        this.context = context;
        this.list = list;
        this.alphabeticBar = alphabeticBar;
        buildIndex();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        buildIndex();
        super.notifyDataSetChanged();
    }

    private static String letterOf(ContactBean bean) {
        String key = bean.getSortKey();
        if (TextUtils.isEmpty(key)) {
            key = bean.getDisplayName();
        }
        if (TextUtils.isEmpty(key)) {
            return "#";
        }
        String first = key.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }

    private void buildIndex() {
        sections.clear();
        alphaIndexer.clear();
        for (int i = 0; i < getCount(); i++) {
            String letter = letterOf(list.get(i));
            if (!alphaIndexer.containsKey(letter)) {
                alphaIndexer.put(letter, i);
                sections.add(letter);
            }
        }
        if (alphabeticBar != null) {
            alphabeticBar.setAlphaIndexer(alphaIndexer);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ContactBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.size()) {
            return 0;
        }
        Integer position = alphaIndexer.get(sections.get(sectionIndex));
        return position == null ? 0 : position;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        return Math.max(0, sections.indexOf(letterOf(list.get(position))));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (15 * density);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.letter = new TextView(context);
            holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.letter.setTextColor(Color.parseColor("#999999"));
            holder.letter.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.letter.setPadding(pad, pad / 3, pad, pad / 3);
            item.addView(holder.letter);
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setTextColor(Color.parseColor("#323232"));
            holder.name.setPadding(pad, pad / 2, pad, 0);
            item.addView(holder.name);
            holder.phone = new TextView(context);
            holder.phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.phone.setTextColor(Color.parseColor("#999999"));
            holder.phone.setPadding(pad, 0, pad, pad / 2);
            item.addView(holder.phone);
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactBean bean = getItem(position);
        String letter = letterOf(bean);
        Integer first = alphaIndexer.get(letter);
        holder.letter.setVisibility(first != null && first == position ? View.VISIBLE : View.GONE);
        holder.letter.setText(letter);
        holder.name.setText(bean.getDisplayName());
        boolean registered = bean.getState() == 2 || bean.getState() == 3;
        holder.phone.setText(registered ? bean.getPhoneNum() + "  已注册" : bean.getPhoneNum());
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean, v);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
        TextView phone;
    }
}
