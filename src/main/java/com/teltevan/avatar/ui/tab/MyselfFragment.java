/*
 * Shows a profile tab: a header with the user's details, counters and shortcuts above a paged list
 * of dynamics, or a guest header with an empty list when no user is cached. The list is a
 * DynamicAdapter wrapped in a HeaderAdapter that holds the header, then in a LoadMoreAdapter that
 * holds the paging footer, so item index i sits at adapter position i + 1. Work starts in lazyLoad
 * the first time the tab is visible. UserActionPresenter loads pages and user data, and its
 * results arrive through showDynamicList, showLoadError and refreshUser. The shared page counter
 * ties these calls together, and onResume compares the held user with UserCache to react to login,
 * account change and logout.
 */
package com.teltevan.avatar.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.FmMyselfBinding;
import com.teltevan.avatar.databinding.MyselfHeadBinding;
import com.teltevan.avatar.model.DynamicInfo;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.adapter.DynamicAdapter;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;
import com.teltevan.avatar.ui.autograph.AutographDetailsActivity;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.emot.EmotDetailsActivity;
import com.teltevan.avatar.ui.head.AvatarDetailsActivity;
import com.teltevan.avatar.ui.myself.CollectActivity;
import com.teltevan.avatar.ui.myself.FansOrFollowActivity;
import com.teltevan.avatar.ui.myself.MessageActivity;
import com.teltevan.avatar.ui.myself.PersonalActivity;
import com.teltevan.avatar.ui.myself.ReleaseActivity;
import com.teltevan.avatar.ui.myself.SettingActivity;
import com.teltevan.avatar.ui.myself.ZamActivity;
import com.teltevan.avatar.ui.nickname.NicknameDetailsActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.ui.presenter.UserActionPresenter;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the header shortcuts, as the paging listener for the footer
 * and as the action listener for list rows.
 */
public class MyselfFragment extends BaseFragment implements View.OnClickListener, LoadMoreAdapter.LoadMoreListener, DynamicAdapter.ItemActionListener
{
    private FmMyselfBinding binding;
    private TextView titleText;
    private ImageView rightIcon;
    /**
     * Binding of the profile header, created in the first initView and reused after that, so
     * refreshUserHeader must not run before it exists.
     */
    private MyselfHeadBinding headBinding;
    private DynamicAdapter dynamicAdapter;
    private UserActionPresenter presenter;
    /**
     * Backing list handed to DynamicAdapter when the adapter is built; later pages reach the
     * adapter through setItems and addItems.
     */
    private List<DynamicInfo> dynamicList = new ArrayList<>();
    /**
     * One-based number of the most recent page request: onLoadMore raises it before asking,
     * showLoadError lowers it after a failed later page, and reloadDynamics resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with each request and also the threshold for keeping paging on: a reply with
     * fewer rows is taken as the last page.
     */
    private int pageSize = 20;
    private LoadMoreAdapter footerAdapter;
    private HeaderAdapter headerAdapter;
    private UserCache userManager;
    private UserInfo userInfo;
    /**
     * Time of the last refreshUser call in milliseconds; onResume skips refetching the user within
     * 6000 ms of it.
     */
    private long lastRefreshTime = 0;
    /**
     * Created at most once, in refreshUserHeader, and only when a user is shown and the badge
     * count is positive.
     */
    private BadgeView badgeView;
    /**
     * Unread count given to newInstance; onActivityResult zeroes it when the message screen
     * returns with RESULT_OK.
     */
    private int badgeCount;

    /**
     * The count is set directly on the new instance's field rather than through an arguments
     * Bundle.
     */
    public static MyselfFragment newInstance(int badgeCount)
    {
        MyselfFragment fragment =new MyselfFragment();
        fragment.badgeCount=badgeCount;
        return fragment;
    }

    /**
     * Fills the header from userInfo, or with guest placeholders when it is null, then attaches
     * the click handlers. It runs on every initView, so it must also work on a header that already
     * shows another user.
     */
    private void refreshUserHeader()
    {
        if (userInfo != null)
        {
            headBinding.nicknameText.setText(userInfo.getNickname());
            headBinding.descText.setVisibility(View.VISIBLE);
            headBinding.layoutSex.setVisibility(View.VISIBLE);
            // A null or blank signature, such as three spaces, shows a fixed prompt instead.
            headBinding.descText.setText(userInfo.getDescStr() != null &&
                    !userInfo.getDescStr().trim().isEmpty() ? userInfo.getDescStr() : "主人你好懒，签名都还没设置，点击头像去设置一下！");
            // A null member score counts as 0; otherwise the score goes through its string form
            // into a float that picks the VIP icon drawn with the avatar.
            ImageLoader.loadAvatarWithBitmap(context, headBinding.headImage, userInfo.getHeadUrl(), VipIcons.getVipIcon(userInfo.getMemberScore() == null ? 0 : Float.parseFloat(userInfo.getMemberScore() + ""), context));
            // A null sex is treated as 1 and gets the same icon and background as 1; any other
            // value gets the other pair.
            headBinding.sexIcon.setImageResource((userInfo.getSex() == null ? 1 : userInfo.getSex()) == 1 ? R.mipmap.icon_sex_nan1 : R.mipmap.icon_sex_nv1);
            headBinding.layoutSex.setBackgroundResource((userInfo.getSex() == null ? 1 : userInfo.getSex()) == 1 ? R.drawable.bg_label_nan : R.drawable.bg_label_nv);
            headBinding.ageText.setText(DateUtils.getYearsSince(userInfo.getBirthday()));
            headBinding.flowerText.setText("鲜花 " + userInfo.getZamCount());
            headBinding.followText.setText("关注 " + userInfo.getFollowNum());
            headBinding.fansText.setText("粉丝 " + userInfo.getFansNum());
            // The badgeView == null check keeps repeated header refreshes from adding a second
            // badge to the message entry.
            if (badgeCount>0 && badgeView == null)
            {
                badgeView =new BadgeView(context);
                badgeView.setTargetView(headBinding.msgText);
                badgeView.setBadgeMargin(0,12,6,0);
                badgeView.setBadgeCount(badgeCount);
            }
        } else
        {
            headBinding.nicknameText.setText("请登录");
            headBinding.descText.setVisibility(View.GONE);
            headBinding.layoutSex.setVisibility(View.GONE);
            headBinding.headImage.setImageResource(R.mipmap.icon_no_head);
            headBinding.flowerText.setText("鲜花 " + 0);
            headBinding.followText.setText("关注 " + 0);
            headBinding.fansText.setText("粉丝 " + 0);
            // On logout the list is emptied. The guard skips this during the first initView, where
            // refreshUserHeader runs before footerAdapter has been assigned.
            if (dynamicAdapter != null && footerAdapter != null)
            {
                dynamicAdapter.setItems(new ArrayList<DynamicInfo>());
                footerAdapter.notifyDataSetChanged();
            }
        }
        // The avatar handler reads userInfo when clicked, not when attached, so it follows later
        // logins and logouts.
        headBinding.headImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (userInfo == null)
                {
                    Intent intent = new Intent(context, SelectLoginActivity.class);
                    startActivity(intent);
                } else
                {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    startActivity(intent);
                }
            }
        });
        // These shortcuts all route to onClick, which acts only for a logged-in user.
        headBinding.layoutCollect.setOnClickListener(this);
        headBinding.layoutFans.setOnClickListener(this);
        headBinding.layoutFlower.setOnClickListener(this);
        headBinding.layoutFollow.setOnClickListener(this);
        headBinding.layoutMessage.setOnClickListener(this);
        headBinding.layoutRelease.setOnClickListener(this);
    }

    @Override
    protected void initView()
    {
        // dynamicAdapter doubles as a built-once flag: the first call builds the views and the
        // adapter chain, and later calls from onResume only redraw the header.
        if (dynamicAdapter == null)
        {
            titleText = (TextView) binding.getRoot().findViewById(R.id.titleText);
            titleText.setText("我的");
            rightIcon = (ImageView) binding.getRoot().findViewById(R.id.ivRight);
            rightIcon.setBackgroundResource(R.mipmap.icon_setting);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.addItemDecoration(
                    new DividerItemDecoration(
                            context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line), ContextCompat.getColor(context, R.color.bg_color)));
            dynamicAdapter = new DynamicAdapter(context, dynamicList, screenWidth, this);
            headerAdapter = new HeaderAdapter<DynamicAdapter>(dynamicAdapter);
            // The header has to be inflated here, before refreshUserHeader and addHeaderView,
            // because both of them use it.
            headBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_myself_head, null, false);
            refreshUserHeader();
            headerAdapter.addHeaderView(headBinding.getRoot());
            footerAdapter = new LoadMoreAdapter<HeaderAdapter>(headerAdapter);
            footerAdapter.setFooterLayout(R.layout.recycleview_footer);
            footerAdapter.setLoadMoreListener(this);
            // Paging stays off until showDynamicList receives a full page.
            footerAdapter.setLoadMoreEnabled(false);
            binding.recyclerView.setAdapter(footerAdapter);
        } else
        {
            refreshUserHeader();
        }
    }

    @Override
    public void onItemClick(DynamicInfo info)
    {
        Intent intent = null;
        // Item types 1 to 4 open the avatar, autograph, nickname and emot detail screens, and each
        // screen receives the row converted to its own model.
        switch (info.getItemType())
        {
            case 1:
                intent = new Intent(context, AvatarDetailsActivity.class);
                intent.putExtra("avatarInfo", info.convertToAvatarInfo());
                break;
            case 2:
                intent = new Intent(context, AutographDetailsActivity.class);
                intent.putExtra("autographInfo", info.convertToAutographInfo());
                break;
            case 3:
                intent = new Intent(context, NicknameDetailsActivity.class);
                intent.putExtra("nicknameInfo", info.convertToNicknameInfo());
                break;
            case 4:
                intent = new Intent(context, EmotDetailsActivity.class);
                intent.putExtra("emotInfo", info.convertToEmotInfo());
                break;
        }
        Activity activity = getActivity();
        if (activity != null)
        {
            // Request code 1000 is the code onActivityResult uses to merge the edited item back
            // into the list.
            activity.startActivityForResult(intent, 1000);
        } else
        {
            startActivity(intent);
        }
    }

    /**
     * Takes fresh user data, stamps lastRefreshTime, saves the user to the cache and updates only
     * the three counters, leaving the rest of the header as it was drawn.
     */
    public void refreshUser(UserInfo userInfo)
    {
        lastRefreshTime = System.currentTimeMillis();
        userManager.saveUser(userInfo);
        this.userInfo = userInfo;
        headBinding.flowerText.setText("鲜花 " + userInfo.getZamCount());
        headBinding.followText.setText("关注 " + userInfo.getFollowNum());
        headBinding.fansText.setText("粉丝 " + userInfo.getFansNum());
    }

    @Override
    public void onItemLongClick(String text)
    {
        showCopyDialog(text);
    }

    /**
     * Applies a loaded page. page still holds the number that was requested, and that number
     * decides between replacing and appending.
     */
    public void showDynamicList(List<DynamicInfo> dynamicInfos)
    {
        binding.loadingView.hide();
        if (dynamicInfos.size() == 0)
        {
            footerAdapter.setLoadMoreEnabled(false);
            // The footer count check keeps a second placeholder from being added when an empty
            // first page arrives again.
            if (page == 1 && headerAdapter.getFooterCount() == 0)
            {
                View view = LayoutInflater.from(context).inflate(R.layout.include_load_nodata, null);
                TextView textView = (TextView) view.findViewById(R.id.tvNoData);
                textView.setText("暂无好友动态！");
                // The placeholder is screenHeight / 2.2 tall, for example 872 px on a 1920 px
                // screen.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight / 2.2)));
                headerAdapter.addFooterView(view);
                // Setting the adapter again makes the list rebind with the new footer.
                binding.recyclerView.setAdapter(footerAdapter);
            } else
            {

                // With the header at position 0 and items at 1 to n, position n + 1 is the
                // load-more footer; for 20 items that is 21, redrawn now that paging is off.
                footerAdapter.notifyItemChanged(dynamicAdapter.getItemCount() + 1);
            }
        } else
        {
            // Any rows at all clear a placeholder or error view left in the footer slot.
            if (headerAdapter.getFooterCount() > 0)
            {
                headerAdapter.removeAllFooters();
            }
            // For example, 20 rows keep paging on, while 13 rows mark the last page.
            if (dynamicInfos.size() >= pageSize)
            {
                footerAdapter.setLoadMoreEnabled(true);
            } else
            {
                footerAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1)
            {
                dynamicAdapter.setItems(dynamicInfos);
                footerAdapter.notifyDataSetChanged();
            } else
            {
                // With 20 rows already shown and 20 more added, getItemCount is 40, so positions
                // 21 to 40 are reported as inserted.
                dynamicAdapter.addItems(dynamicInfos);
                // The notified range starts just past the previous last item, counting the header,
                // and covers every new row.
                footerAdapter.notifyItemRangeInserted(dynamicAdapter.getItemCount() - dynamicInfos.size() + 1, dynamicInfos.size());
            }
        }
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser)
    {
        // Runs only on the first visible call. loaded is set even for a guest, so a later login is
        // handled by onResume.
        if (isVisibleToUser && !loaded)
        {
            initView();
            setListeners();
            if (userManager.isLoggedIn())
            {
                presenter.loadDynamics(page, pageSize, false);
                binding.loadingView.show();
            }
            loaded = true;
        }
    }

    @Override
    protected void setListeners()
    {
        rightIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onZamClick(DynamicInfo info)
    {
        // Types 1 to 4 choose the creator-scoped collect call, which takes the item id and its
        // uid; other types do nothing.
        switch (info.getItemType())
        {
            case 1:
                presenter.collectAvatarByCreator(info.getId(), info.getUid());
                break;
            case 2:
                presenter.collectAutographByCreator(info.getId(), info.getUid());
                break;
            case 3:
                presenter.collectNicknameByCreator(info.getId(), info.getUid());
                break;
            case 4:
                presenter.collectEmotByCreator(info.getId(), info.getUid());
                break;
        }
    }

    @Override
    public void onImageClick(String url)
    {
        // The viewer gets a one-entry list opened at position 0.
        ArrayList<String> picList = new ArrayList<>();
        picList.add(url);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", picList);
        intent.putExtra("position", 0);
        startActivity(intent);
        if (activity != null)
        {
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void initPresenter()
    {
        presenter = new UserActionPresenter(this);
    }

    @Override
    public void onCollectClick(DynamicInfo info)
    {
        // Same type mapping as onZamClick, but these calls take only the item id.
        switch (info.getItemType())
        {
            case 1:
                presenter.collectAvatar(info.getId());
                break;
            case 2:
                presenter.collectAutograph(info.getId());
                break;
            case 3:
                presenter.collectNickname(info.getId());
                break;
            case 4:
                presenter.collectEmot(info.getId());
                break;
        }
    }

    public void showLoadError()
    {
        binding.loadingView.hide();
        // An error view is shown only for the first page. Errors on later pages step page back so
        // the same page is requested again.
        if (page == 1)
        {
            // The error view goes into the header adapter's footer slot, the same slot that
            // showDynamicList clears on the next page with rows.
            View view = LayoutInflater.from(context).inflate(R.layout.include_load_error, null);
            TextView textView = (TextView) view.findViewById(R.id.tvWifiOff);
            textView.setVisibility(View.VISIBLE);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight / 2.2)));
            headerAdapter.addFooterView(view);
            // Tapping the error view removes it and requests the current page again, passing true
            // as the third argument, unlike the other loads.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    headerAdapter.removeAllFooters();
                    footerAdapter.notifyDataSetChanged();
                    presenter.loadDynamics(page, pageSize, true);
                }
            });
            binding.recyclerView.setAdapter(footerAdapter);
        } else
        {
            // For example, if page 3 fails, page drops back to 2, so the next onLoadMore asks for
            // page 3 again.
            page--;
        }
    }

    /** Loads the dynamics again from the first page, as for a newly logged-in account. */
    private void reloadDynamics()
    {
        // Page 1 makes showDynamicList replace the list instead of appending to it.
        page = 1;
        presenter.loadDynamics(page, pageSize, false);
        binding.loadingView.show();
    }

    @Override
    public void onLoadMore()
    {
        // page is raised before the request so that showDynamicList and showLoadError see the page
        // being loaded.
        page++;
        presenter.loadDynamics(page, pageSize, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results with RESULT_OK are used; cancelled screens leave the list and the badge
        // unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1000:
                    // Any of the four extras may be absent; each one that is present updates at
                    // most the first row with the same id and a matching type.
                    NicknameInfo nicknameInfo = (NicknameInfo) data.getSerializableExtra("nicknameInfo");
                    AutographInfo autographInfo = (AutographInfo) data.getSerializableExtra("autographInfo");
                    AvatarInfo avatarInfo = (AvatarInfo) data.getSerializableExtra("avatarInfo");
                    EmotInfo emotInfo = (EmotInfo) data.getSerializableExtra("emotInfo");
                    if (avatarInfo != null)
                    {
                        for (int i = 0; i < dynamicAdapter.getItems().size(); i++)
                        {
                            if (avatarInfo.getAid() == dynamicAdapter.getItems().get(i).getId() && dynamicAdapter.getItems().get(i).getItemType() == 1)
                            {
                                // convertToDynamicInfo receives the current row, and i + 1
                                // accounts for the header; for example, row 4 is redrawn at
                                // position 5.
                                dynamicAdapter.updateItem(i, avatarInfo.convertToDynamicInfo(dynamicAdapter.getItems().get(i)));
                                footerAdapter.notifyItemRangeChanged(i + 1, 1);
                                break;
                            }
                        }
                    }
                    if (autographInfo != null)
                    {
                        for (int i = 0; i < dynamicAdapter.getItems().size(); i++)
                        {
                            if (autographInfo.getAid() == dynamicAdapter.getItems().get(i).getId() && dynamicAdapter.getItems().get(i).getItemType() == 2)
                            {
                                dynamicAdapter.updateItem(i, autographInfo.convertToDynamicInfo(dynamicAdapter.getItems().get(i)));
                                footerAdapter.notifyItemRangeChanged(i + 1, 1);
                                break;
                            }
                        }
                    }
                    if (nicknameInfo != null)
                    {
                        for (int i = 0; i < dynamicAdapter.getItems().size(); i++)
                        {
                            if (nicknameInfo.getNid() == dynamicAdapter.getItems().get(i).getId() && dynamicAdapter.getItems().get(i).getItemType() == 3)
                            {
                                dynamicAdapter.updateItem(i, nicknameInfo.convertToDynamicInfo(dynamicAdapter.getItems().get(i)));
                                footerAdapter.notifyItemRangeChanged(i + 1, 1);
                                break;
                            }
                        }
                    }
                    if (emotInfo != null)
                    {
                        for (int i = 0; i < dynamicAdapter.getItems().size(); i++)
                        {
                            if (emotInfo.getEid() == dynamicAdapter.getItems().get(i).getId() && dynamicAdapter.getItems().get(i).getItemType() == 4)
                            {
                                dynamicAdapter.updateItem(i, emotInfo.convertToDynamicInfo(dynamicAdapter.getItems().get(i)));
                                footerAdapter.notifyItemRangeChanged(i + 1, 1);
                                break;
                            }
                        }
                    }
                    break;
                case 9001:
                    // Code 9001 comes back from the message screen, and the badge is cleared only
                    // if it was ever created.
                    if (badgeView!=null)
                    {
                        badgeCount=0;
                        badgeView.setBadgeCount(badgeCount);
                    }

            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Nothing opens unless checkLoggedIn returns true; the follow and fans entries then pass
        // the id of the held userInfo.
        if (userManager.checkLoggedIn())
        {
            //已经登录
            Intent intent;
            switch (v.getId())
            {
                case R.id.layoutCollect:
                    startActivity(new Intent(context, CollectActivity.class));
                    break;
                case R.id.layoutFollow:
                    FansOrFollowActivity.startFollow(context, userInfo.getId(), null);
                    break;
                case R.id.layoutFlower:
                    startActivity(new Intent(context, ZamActivity.class));
                    break;
                case R.id.layoutFans:
                    FansOrFollowActivity.startFans(context, userInfo.getId(), null);
                    break;
                case R.id.layoutMessage:
                    intent = new Intent(context, MessageActivity.class);
                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        // Request code 9001 lets onActivityResult clear the unread badge when this
                        // screen returns.
                        activity.startActivityForResult(intent, 9001);
                    } else
                    {
                        startActivity(intent);
                    }
                    break;
                case R.id.layoutRelease:
                    startActivity(new Intent(context, ReleaseActivity.class));
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // rootView is kept across view recreation, so the binding, cache and user are set up only
        // on the first call, and initView later finds the same views.
        if (rootView == null)
        {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_myself, container, false);
            rootView = binding.getRoot();
            userManager = UserCache.getInstance(context);
            userInfo = userManager.getUser();
        }
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resumes before lazyLoad has run are ignored, since nothing has been built yet.
        if (loaded)
        {
            // Guest to user: the header is rebuilt and the list is reloaded from page 1, and this
            // branch skips the user refetch below.
            if (userInfo == null && userManager.getUser() != null)
            {
                //登录
                userInfo = userManager.getUser();
                initView();
                reloadDynamics();
            } else
            {
                // A held user that no longer equals the cached one means the account changed, so
                // initView redraws the header for the new state.
                if (userInfo != null && !userInfo.equals(userManager.getUser()))
                {
                    //更换账号
                    userInfo = userManager.getUser();
                    initView();
                    // A logout (no cached user) also lands here; only a new account reloads.
                    if (userInfo != null)
                    {
                        reloadDynamics();
                    }
                } else if (userInfo != null && userManager.getUser() == null)
                {
                    //注销
                    userInfo = null;
                    initView();
                }

                if (userInfo != null)
                {
                    // User data is refetched only when more than 6000 ms have passed since the
                    // last refresh. Otherwise the stamp moves to now, so resuming every 4 s after
                    // a refresh never refetches, because each resume pushes the stamp forward.
                    if (System.currentTimeMillis() - lastRefreshTime > 6000)
                    {
                        presenter.loadUserInfo();
                    } else
                    {
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }
}
