/*
 * Shows a search box with the saved search history as tappable chips, and sends each search to
 * SearchResultActivity through the "title" extra. History is stored as a JSON string list under
 * key "shu" in the private "search" preferences file. getPreferences reads it and save writes it
 * back, both through Tools. The in-memory list is loaded once in onCreate. onEditorAction prepends
 * each new search to it and saves the whole list, and getChoose clears it after the user confirms
 * in the dialog. Chips are built only in onCreate, so a new search appears as a chip only when the
 * screen is created again.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.HuanHangRadioGroup;
import com.norveren.tea.tea.view.IfoDialog;
import com.norveren.tea.tools.Tools;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements  View.OnClickListener,
        TextView.OnEditorActionListener,TextWatcher,RadioGroup.OnCheckedChangeListener,View.OnFocusChangeListener,IfoDialog.chooseDialogListener {
    public enum SearchType{HOME_SEARCH,TEA_SEARCH,BUSINESS_SEARCH}
    private HuanHangRadioGroup radioGroup;
    private EditText input;
    private TextView cancel;
    private ImageView delete;
    /**
     * Name of the preferences file used by save; getPreferences opens the same file by writing the
     * name out as a literal.
     */
    public static final String SEARCH = "search";
    private IfoDialog ifoDialog;
    /**
     * History in newest-first order, capped at 20 entries by onEditorAction before each save;
     * getChoose empties it.
     */
    private List<String> list;
    public static final String TAG = " SeachActivity";
    private InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_for);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // One dialog instance asks for confirmation before clearing all history, and its answer
        // comes back through getChoose.
        ifoDialog = new IfoDialog(this);
        ifoDialog.setCanceledOnTouchOutside(true);
        ifoDialog.inputText("确认删除全部历史记录");
        ifoDialog.setChooseListener(this);
        input = (EditText) findViewById(R.id.fragment_main_look);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.requestFocusFromTouch();
        cancel = (TextView) findViewById(R.id.fragment_main_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        input.setOnFocusChangeListener(this);
        delete = (ImageView) findViewById(R.id.main_title_delete);
        delete.setOnClickListener(this);
        ImageView deleteAll = (ImageView) findViewById(R.id.search_delete);

        radioGroup = (HuanHangRadioGroup) findViewById(R.id.search_rg);
        radioGroup.setOnCheckedChangeListener(this);

        input.addTextChangedListener(this);
        input.setOnEditorActionListener(this);
        list = new ArrayList<>();
        // When getPreferences returns null, no history is loaded and neither the chips nor the
        // clear-all listener are set up; each call reads and parses the preferences again.
        if(getPreferences() != null) {
            list.addAll(getPreferences());

            // Chips are built only for 20 entries or fewer, matching the cap kept by
            // onEditorAction, and the clear-all icon gets its listener only inside this branch.
            if(list.size() <=20){
                for(final String history:list){
                    final TextView textView = new TextView(this);
                    // Margins and padding are 6dp vertical and 10dp horizontal, converted to
                    // pixels for the current screen density.
                    int height = Tools.newInstance().dip2px(getApplicationContext(),6);
                    int width = Tools.newInstance().dip2px(getApplicationContext(),10);
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(width,0,width,height);
                    textView.setLayoutParams(lp);
                    textView.setText(history);
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.hui_outside);
                    //设置内边距填充
                    textView.setPadding(width,height,width,height);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a chip searches its text directly, without adding it to
                            // history again.
                            getIntentSearchHistory(textView.getText().toString());
                        }
                    });
                    radioGroup.addView(textView);
                }
                deleteAll.setOnClickListener(this);
            }
            radioGroup.setOnCheckedChangeListener(this);
        }
    }
    private void getIntentSearch(){
        Intent intent = new Intent();
        intent.putExtra("title",input.getText().toString().trim());
        Log.d("xxxx", input.getText().toString().trim());
        intent.setClass(this,SearchResultActivity.class);
        startActivity(intent);
    }
    private void getIntentSearchHistory(String history){
        Intent intent = new Intent();
        intent.putExtra("title",history);
        intent.setClass(this,SearchResultActivity.class);
        startActivity(intent);
    }
    public void save(List<String> list) {
        // commit writes synchronously, so the next getPreferences call in onEditorAction already
        // sees this list.
        SharedPreferences preference = getSharedPreferences(SEARCH, MODE_PRIVATE);
        SharedPreferences.Editor edit =  preference.edit();
        String liststr =  Tools.ListToJson(list);
        edit.putString("shu", liststr);
        edit.commit();
    }
    private List<String> getPreferences(){
        SharedPreferences preferences = getSharedPreferences("search",MODE_PRIVATE);
        String liststr = preferences.getString("shu", "");
        List<String> list =  Tools.jsonToList(liststr);
        return list;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_delete:
                ifoDialog.show();
                break;
            case R.id.main_title_delete:
                input.setText("");
                break;
            case R.id.fragment_main_cancel:
                finish();
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL also covers the Enter key, so a hardware Enter starts a search just as the
        // keyboard's search action does.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            final String search = input.getText().toString().trim();
            // Empty or whitespace-only input falls through to return false, so nothing is saved or
            // launched.
            if (!search.isEmpty()) {
                Boolean needSave=true;
                // Duplicates are checked against the stored copy, read fresh from preferences, not
                // against the in-memory list.
                List<String> saveList = getPreferences();
                if(saveList == null){
                    needSave = true;
                }else{
                    // needSave ends false only if some stored entry, once trimmed, equals the
                    // query; an empty stored list leaves it true.
                    for(String s : saveList){
                        if(!s.trim().equals(search)){
                            needSave = true;
                        }else{
                            needSave = false;
                            break;
                        }
                    }
                }

                if(needSave){
                    // Example: with 20 entries, inserting "oolong" at index 0 makes 21, and
                    // removing index 20 drops the oldest entry.
                    list.add(0, search);
                    if(list.size() > 20){
                        list.remove(20);
                    }
                    save(list);
                }
                // Hides the keyboard before leaving for the results screen.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
                getIntentSearch();
                return true;
            }
        }
        // Returning false lets any other editor action keep its default handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //如果输入框里面有内容，显示删除按钮，否则不显示
        if (!s.toString().trim().isEmpty()){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //选中的按钮
        TextView bt = (TextView) group.findViewById(checkedId);
        bt.getText();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus toggles the soft keyboard with HIDE_NOT_ALWAYS to put it away.
        if(!hasFocus){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
        }
    }

    @Override
    public void getChoose(IfoDialog.Type type, Object tag, int position) {
        // Confirming clears the in-memory list, the chip views and the stored list together, so a
        // restart also shows no history; any other choice only dismisses the dialog.
        if(type== IfoDialog.Type.SURE){
            list.clear();
            radioGroup.removeAllViews();
            save(list);
        }else{
            ifoDialog.dismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
