package com.teltevan.avatar.ui.bar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

/**
 * One row per bar member: avatar with its score badge and nickname. Tapping a row opens the
 * member's homepage. Changing the data does not notify; the screen notifies its wrapping adapter.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    private Context context;
    private List<UserFollow> users;

    public UserListAdapter(Context context, List<UserFollow> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Replaces the list reference.
     */
    public void setData(List<UserFollow> users) {
        this.users = users;
    }

    /**
     * Appends into the current list, which must be mutable.
     */
    public void addData(List<UserFollow> users) {
        this.users.addAll(users);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bar_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final UserFollow user = users.get(position);
        // A null member score counts as 0, as in FollowAdapter.
        ImageLoader.loadAvatarWithBitmap(context, holder.ivHeadImg, user.getHeadUrl(),
                VipIcons.getVipIcon(user.getMemberScore() == null ? 0 : Float.parseFloat(user.getMemberScore() + ""), context));
        holder.tvNickname.setText(user.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, user.getUid(), user.getNickname(), user.getHeadUrl());
            }
        });
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHeadImg;
        private final TextView tvNickname;

        UserViewHolder(View itemView) {
            super(itemView);
            ivHeadImg = (ImageView) itemView.findViewById(R.id.ivHeadImg);
            tvNickname = (TextView) itemView.findViewById(R.id.tvNickname);
        }
    }
}
