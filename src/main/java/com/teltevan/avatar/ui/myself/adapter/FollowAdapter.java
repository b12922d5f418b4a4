/*
 * Binds a list of UserFollow entries into item_fans rows of a RecyclerView. Each row shows a
 * nickname, an avatar with an icon chosen from the member score, and two follow views of which
 * only one is visible at a time. Login state is read once from UserCache in the constructor and
 * decides whether the stored follow flag is shown at all. Taps on either follow view check login
 * again, pass the uid to the FollowListener and swap the visible view locally. Tapping the row
 * opens the user's homepage.
 */
package com.teltevan.avatar.ui.myself.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ItemFansBinding;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {

    public interface FollowListener {
        void toggleFollow(int uid);
    }

    private List<UserFollow> follows;
    private FollowListener listener;
    /**
     * Set only in the constructor, so logging in or out while this adapter exists does not change
     * how follow state is displayed.
     */
    private boolean followEnabled;
    private UserCache session;

    private Context context;

    public FollowAdapter(Context context, List<UserFollow> follows, FollowListener listener) {
        this.context = context;
        this.follows = follows;
        this.listener = listener;
        session = UserCache.getInstance(context);
        // Must come after the session is fetched, because the flag is read from it.
        followEnabled = session.isLoggedIn();
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public ItemFansBinding binding;

        public FollowViewHolder(ItemFansBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowViewHolder(parent, viewType);
    }

    public FollowViewHolder createFollowViewHolder(ViewGroup parent, int viewType) {
        ItemFansBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_fans, parent, false);
        return new FollowViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FollowViewHolder) holder, position);
    }

    public void bindViewHolder(FollowViewHolder holder, int position) {
        final ItemFansBinding binding = holder.binding;
        final UserFollow follow = follows.get(position);

        binding.tvNickname.setText(follow.getNickname());
        // A null member score counts as 0. Otherwise the score is turned into a string and parsed
        // back, so a score of 12 becomes "12" and then 12.0f before VipIcons picks the icon.
        ImageLoader.loadAvatarWithBitmap(context, binding.ivHeadImg, follow.getHeadUrl(), VipIcons.getVipIcon(follow.getMemberScore() == null ? 0 : Float.parseFloat(follow.getMemberScore()+""), context));

        // When logged out, every row shows the not-following view whatever getIsFollow returns.
        if (followEnabled) {
            // Any positive flag counts as following; 0 or a negative value counts as not
            // following.
            if (follow.getIsFollow() > 0) {
                binding.checkFollowOff.setVisibility(View.GONE);
                binding.checkFollowOn.setVisibility(View.VISIBLE);
            } else {
                binding.checkFollowOff.setVisibility(View.VISIBLE);
                binding.checkFollowOn.setVisibility(View.GONE);
            }
        } else {
            binding.checkFollowOff.setVisibility(View.VISIBLE);
            binding.checkFollowOn.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind because holders are recycled, and each closure must
        // capture the UserFollow for this position. Only the views are swapped here; the
        // UserFollow object is left as it is.
        binding.checkFollowOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, and no view changes, unless checkLoggedIn returns true.
                if (session.checkLoggedIn()) {
                    // Both follow views make the same toggleFollow call, so the listener decides
                    // whether this uid is followed or unfollowed.
                    listener.toggleFollow(follow.getUid());
                    binding.checkFollowOff.setVisibility(View.VISIBLE);
                    binding.checkFollowOn.setVisibility(View.GONE);
                }
            }
        });

        binding.checkFollowOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    listener.toggleFollow(follow.getUid());
                    binding.checkFollowOff.setVisibility(View.GONE);
                    binding.checkFollowOn.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, follow.getUid(), follow.getNickname(),follow.getHeadUrl());
            }
        });

    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must call a
     * notify method.
     */
    public void setFollows(List<UserFollow> follows) {
        this.follows = follows;
    }

    /**
     * Appends to the list that was passed in, so that list must be mutable; the RecyclerView is
     * not notified.
     */
    public void addFollows(List<UserFollow> follows) {
        this.follows.addAll(follows);
    }

    public List<UserFollow> getFollows() {
        return follows;
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }
}
