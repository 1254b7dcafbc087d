/*
 * Hosts the community help list as a child fragment inside a bare FrameLayout and hides its own
 * action bar, so only the child's bar shows. The child gets this fragment's arguments, and
 * setPerformClick reaches it again through the container id.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.library.bean.EventBean;

/** The community module: it shows its help list (a child fragment with its own action bar). */
public class ModCommunityStyle1Fragment extends BaseSimpleFragment {

    @Override
    protected View getContentView(LayoutInflater inflater) {
        FrameLayout container = new FrameLayout(mContext);
        container.setId(R.id.community_help_container);
        return container;
    }

    @Override
    protected void initActionBar() {
        // The flag tells the base that the bar takes no room, and GONE removes it from the layout.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the help list itself; adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fragment help = new ModCommunityStyle1HelpListFragment();
            help.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.community_help_container, help).commit();
        }
    }

    /** A tap on the module's own tab: the help list goes to its top and reloads. */
    public void setPerformClick() {
        Fragment help = getChildFragmentManager().findFragmentById(R.id.community_help_container);
        // Before the add transaction commits, the child may be missing, and then the tap does
        // nothing.
        if (help instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) help).onEventMainThread(new EventBean("sign", Constants.RefreshData, null));
        }
    }
}
