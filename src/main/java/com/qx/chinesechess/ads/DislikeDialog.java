/*
 * Supplies the ad SDK with a custom dislike dialog that lists an ad's filter words and reports the
 * tapped word to a listener. Nested options are flattened once in the constructor, so the adapter
 * shows only leaf words. The id of the list view is handed back to the SDK through
 * getTTDislikeListViewIds.
 */
package com.qx.chinesechess.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.ch.chess.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Leaf filter words in display order, fixed at construction.
     */
    final List<FilterWord> filterWords;
    final DislikeInfo dislikeInfo;
    private FilterSelectListener filterListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Recursively replaces each word that has second-level options with its leaf words and keeps
     * their order; e.g. [A with options B and C, then D] becomes [B, C, D]. A null input gives an
     * empty list, so filterWords is never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> topWords){
        List<FilterWord> result = new ArrayList<>();
        if(topWords!=null){
            for(FilterWord filterWord : topWords){
                if(filterWord.hasSecondOptions()){
                    result.addAll(flattenFilterWords(filterWord.getOptions()));
                }else{
                    result.add(filterWord);
                }
            }
        }
        return result;
    }

    public void setFilterListener(FilterSelectListener listener) {
        filterListener = listener;
    }

    @Override
    public int getLayoutId(){
        return R.layout.dlg_dislike_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView lv_dislike_custom = findViewById(R.id.lv_dislike_custom);
        lv_dislike_custom.setAdapter(new FilterAdapter());
        lv_dislike_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs. If the item cannot be read as
                // a FilterWord, the exception is swallowed and the listener receives null.
                dismiss();
                if(filterListener != null){
                    FilterWord filterWord = null;
                    try{
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    }catch (Throwable e){

                    }
                    filterListener.onFilterSelected(filterWord);
                }
            }
        });
    }

    public void setDismissListener(DismissListener listener){
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must match the list view id in the layout returned by getLayoutId.
        return new int[]{R.id.lv_dislike_custom};
    } //加载布局listview的id

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords==null?0:filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords==null?null:filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView for every row, showing the word's name centred in black with
            // 40-pixel padding.
            FilterWord filterItem = (FilterWord) getItem(position);
            TextView tv = new TextView(getContext());

            tv.setPadding(40,40,40,40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterItem.getName());
            return tv;
        }

    }

    public interface FilterSelectListener{
        void onFilterSelected(FilterWord filterWord);
    }

    public interface DismissListener{
    }
}
