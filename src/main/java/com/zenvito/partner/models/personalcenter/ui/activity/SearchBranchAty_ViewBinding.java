/*
 * Looks up the four views that SearchBranchAty uses by resource id, assigns them to the activity's
 * fields, and clears them again later. Either constructor does all lookups at once, and unbind may
 * be called only once after that.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.ExpandableEditText;

public class SearchBranchAty_ViewBinding implements Unbinder {
    private SearchBranchAty target;

    @UiThread
    public SearchBranchAty_ViewBinding(SearchBranchAty target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBranchAty_ViewBinding(SearchBranchAty target, View source) {
        this.target = target;

        // The quoted field name only describes which field failed when the id is missing or the
        // view has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.ll_search_branch_city_list, "field 'mListView'", ListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_branch_search, "field 'mEtSearch'", ExpandableEditText.class);
        target.llPartNone = Utils.findRequiredViewAsType(source, R.id.ll_search_branch_part, "field 'llPartNone'", LinearLayout.class);
        target.searchBranchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_branch_cancel, "field 'searchBranchCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBranchAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEtSearch = null;
        target.llPartNone = null;
        target.searchBranchCancel = null;
    }
}
