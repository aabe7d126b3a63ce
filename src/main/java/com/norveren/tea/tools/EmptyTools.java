/*
 * Controls an empty-state or failed-state panel inside view v. setType shows v and fills in its
 * text and image for the given case, and success hides it. Tapping the panel, or pulling to
 * refresh when v is a RefreshLayout, asks the EmptyListener to request data again and passes a
 * view id. With no listener set, taps and refreshes do nothing and the panel stays shown.
 */
package com.norveren.tea.tools;

import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.RefreshLayout;

/**
 * 空内容状态—加载失败状态—正常加载
 */

public class EmptyTools implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private View v;
    private ImageView image;
    private TextView text;
    private LinearLayout linearLayout;
    private EmptyListener emptyListener;
    public static final String TAG = " EmptyTools";


    public EmptyTools(View v) {
        this.v = v;
        addView();
    }

    private void addView() {

        Log.i("TAG", v.toString());

        // v must contain empty_img, empty_text and empty_liner; if empty_liner is missing, the
        // setOnClickListener call below throws.
        image = (ImageView) v.findViewById(R.id.empty_img);

        text = (TextView) v.findViewById(R.id.empty_text);

        linearLayout = (LinearLayout) v.findViewById(R.id.empty_liner);

        linearLayout.setOnClickListener(this);

        if (v instanceof RefreshLayout) {
            ((RefreshLayout) v).setOnRefreshListener(this);
        }
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    @Override
    public void onClick(View v) {
        if (emptyListener != null) {
            Log.i("onClick", "isRun");
            // Hides the panel before the request, so it stays hidden until setType is called
            // again. The id passed is that of the clicked view, not of v.
            success();
            emptyListener.requestHttpNext(v.getId());
        }
    }

    public void setType(TYPE type) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        if (type == TYPE.EMPTY) {
            setTextEmpty();
        } else if (type == TYPE.FALSE) {
            setTextFalse();
        } else if (type == TYPE.ERROR) {
            // ERROR changes only the text and keeps whatever image was set before; a null type
            // only makes v visible.
            setTextError();
        }
    }

    @Override
    public void onRefresh() {
        if (emptyListener != null) {

            // Here the id is that of v itself, unlike in onClick, and the panel is not hidden
            // first.
            emptyListener.requestHttpNext(v.getId());

        }
    }

    /**
     * 加载成功时，置空布局
     **/
    public void success() {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }

    }

    /***
     * 加载失败的状态
     **/
    private void setTextFalse() {
        text.setText(R.string.wljzsb);
        image.setBackgroundResource(R.drawable.limit_false);
    }

    private void setTextEmpty() {
        text.setText(R.string.zwsj);
        image.setBackgroundResource(R.drawable.noral_fresh);
    }

    private void setTextError() {
        text.setText(R.string.zwwl);
    }

    public interface EmptyListener {
        void requestHttpNext(@IdRes int id);
    }

    public enum TYPE {
        EMPTY, ERROR, FALSE
    }
}
