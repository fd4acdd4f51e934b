/*
 * Backs a RecyclerView with a fixed layout: a balance header at position 0, a title row at 1, one
 * row per close user, then an add-user trailer, giving the user count plus three rows. Users live
 * in closeUsers, and each method that changes that list ends in refresh. refresh notifies the user
 * rows, rebuilds the single divider decoration and recomputes the positions tracked in
 * userPositions. Balance setters only rebind position 0. Clicks go through fixed proxy listeners,
 * so listeners set later still apply to holders that are already bound.
 */
package ru.mw.fragments.mymegafon.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.fragments.mymegafon.MyMegafonFragment;
import ru.mw.fragments.mymegafon.avatar.AvataredCloseUser;
import ru.mw.fragments.mymegafon.holders.AddCloseUserViewHolder;
import ru.mw.fragments.mymegafon.holders.BalanceInfoViewHolder;
import ru.mw.fragments.mymegafon.holders.CloseUserViewHolder;
import ru.mw.fragments.mymegafon.holders.CloseUsersTitleViewHolder;
import ru.mw.fragments.mymegafon.itemdecorations.DividerDecoration;
import ru.mw.objects.Balance;
import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers;

/**
 * Адаптер для ресайкл вью
 */
public class MyMegafonRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AvataredCloseUser> closeUsers;
    private Balance balance;
    private Balance extraBalance;
    private String balanceNumber;
    private Activity activity;

    /**
     * Row counts around the user block; the index conversions below depend on these values.
     */
    private int headerCount = 1;
    private int titleCount = 1;
    private int trailerCount = 1;

    private View.OnClickListener balanceClickListener;
    private View.OnClickListener addUserClickListener;
    private MyMegafonFragment.OnItemClickListener itemClickListener;

    /**
     * Maps a user to its adapter position. updateUserPositions only rewrites entries whose key is
     * already present and still in the list, and the adapter adds no keys itself.
     */
    private Map<AvataredCloseUser, Integer> userPositions;
    private List<Integer> dividerPositions = new ArrayList<>();

    private DividerDecoration dividerDecoration;
    private RecyclerView recyclerView;

    /**
     * Proxies are handed to holders at bind time and read the current listener at click time, so a
     * null listener just ignores the click.
     */
    private final View.OnClickListener balanceClickProxy = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (balanceClickListener != null) {
                balanceClickListener.onClick(view);
            }
        }
    };

    private final View.OnClickListener addUserClickProxy = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (addUserClickListener != null) {
                addUserClickListener.onClick(view);
            }
        }
    };

    private final MyMegafonFragment.OnItemClickListener itemClickProxy = new MyMegafonFragment.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    };

    public MyMegafonRecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.userPositions = new HashMap<>();
    }

    /**
     * Обработчик клика на "Добавить пользователя"
     */
    public void setAddUserClickListener(View.OnClickListener addUserClickListener) {
        this.addUserClickListener = addUserClickListener;
    }

    /**
     * Обработчик клика на иконку баланса
     */
    public void setBalanceClickListener(View.OnClickListener balanceClickListener) {
        this.balanceClickListener = balanceClickListener;
    }

    /**
     * Получить список позиций добавляемых пользователей
     *
     * @return список позиций добавляемых пользователей
     */
    public Map<AvataredCloseUser, Integer> getUserPositions() {
        return userPositions;
    }

    /**
     * Задать данные о пользователях из списка моих близких
     *
     * @param closeUsers данные об пользователях
     */
    public void setCloseUsers(List<AvataredCloseUser> closeUsers) {
        // One list is reused and the given users are copied into it, so later adds or removes on
        // the caller's list are not seen; null yields an empty list.
        if (this.closeUsers != null) {
            this.closeUsers.clear();
        } else {
            this.closeUsers = new ArrayList<>();
        }
        if (closeUsers != null) {
            this.closeUsers.addAll(closeUsers);
        }
        refresh();
    }

    public void insertCloseUser(int pos, AvataredCloseUser user) {
        // pos is an adapter position: with two users, pos 2 becomes index 0 and inserts in front,
        // while any position past the last user appends. closeUsers is created by setCloseUsers,
        // which must run first.
        if (this.closeUsers.size() > toUserIndex(pos)) {
            this.closeUsers.add(toUserIndex(pos), user);
        } else {
            this.closeUsers.add(user);
        }

        refresh();
    }

    public AvataredCloseUser getCloseUser(int position) {
        // Returns null for header, title and trailer positions, or before any users are set.
        if (toUserIndex(position) < 0 || closeUsers == null || toUserIndex(position) >= closeUsers.size()) {
            return null;
        }
        return closeUsers.get(toUserIndex(position));
    }

    private int toUserIndex(int adapterPosition) {
        // Subtracts the header and title rows, so position 2 maps to user index 0.
        return adapterPosition - (headerCount + titleCount);
    }

    private int toAdapterPosition(int userIndex) {
        return headerCount + titleCount + userIndex;
    }

    private int getHeaderCount() {
        return headerCount + titleCount;
    }

    public boolean hasUserWithPhone(String phone) {
        if (closeUsers != null) {
            for (AvataredCloseUser closeUser : closeUsers) {
                // Both numbers are compared after PhoneUtils normalization; the result is false
                // when no users are set.
                if (PhoneUtils.getInstance(activity).normalize(phone).equals(PhoneUtils.getInstance(activity).normalize(closeUser.getPhone()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Перезагрузить список пользователей
     */

    public void refresh() {
        if (closeUsers != null && closeUsers.size() > 0) {
            // Only a range change is signalled for the existing user rows, starting at position 2.
            notifyItemRangeChanged(getHeaderCount(), closeUsers.size());
        }
        dividerPositions.clear();
        // The divider sits at item count minus header and trailer: with two users that is 5 - 1 -
        // 1 = 3, the last user row, and with none it is 1, the title.
        dividerPositions.add(getItemCount() - headerCount - trailerCount);
        if (dividerDecoration != null) {
            // The old decoration is removed before the new one is added, so only one divider set
            // stays attached.
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerDecoration(activity, dividerPositions);
        recyclerView.addItemDecoration(dividerDecoration);
        updateUserPositions();
    }

    private void updateUserPositions() {
        for (AvataredCloseUser user : getUserPositions().keySet()) {
            if (closeUsers.contains(user)) {
                getUserPositions().put(user, toAdapterPosition(closeUsers.indexOf(user)));
            }
        }
    }

    public void removeCloseUser(int adapterPosition) {
        closeUsers.remove(toUserIndex(adapterPosition));
        // The removal is notified at the same adapter position, then refresh recomputes the
        // divider and the tracked positions.
        notifyItemRemoved(adapterPosition);
        refresh();
    }

    /**
     * Задать номер, баланс которого показывается
     *
     * @param balanceNumber номер, баланс которого показывается
     */
    public void setBalanceNumber(String balanceNumber) {
        this.balanceNumber = balanceNumber;
        // Balance data lives only in the header row, so only position 0 is rebound; the same holds
        // for the other balance setters.
        notifyItemChanged(0);
    }

    /**
     * Задать балансы дополнительного счета
     *
     * @param balance баланс дополнительного счета
     */

    public void setExtraBalance(Balance balance) {
        extraBalance = balance;
        notifyItemChanged(0);
    }

    /**
     * Задать основной баланс
     *
     * @param balance основной баланс
     */
    public void setBalance(Balance balance) {
        this.balance = balance;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With two users: 0 is the header, 1 the title, 2 and 3 are users (greater than 1 and less
        // than 1 + 1 + 2), and 4 falls through to the trailer.
        if (position < headerCount) {
            if (position == 0) {
                // balance header
                return 2131820766;
            }
        } else {
            if (position == headerCount) {
                // close users title
                return 2131820769;
            } else if (closeUsers != null && position > headerCount && position < headerCount + trailerCount + closeUsers.size()) {
                // close user
                return 2131820768;
            }
        }
        // "add close user" trailer
        return 2131820765;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2131820768:
                return new CloseUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968836, parent, false));
            case 2131820766:
                return new BalanceInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968839, parent, false));
            case 2131820769:
                return new CloseUsersTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968837, parent, false));
            case 2131820765:
                return new AddCloseUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968834, parent, false));
            // A type that getItemViewType does not produce gets no holder.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 2131820768:
                ((CloseUserViewHolder) holder).bind(closeUsers.get(toUserIndex(position)));
                break;
            case 2131820766:
                ((BalanceInfoViewHolder) holder).bind(balanceNumber, extraBalance, balance);
                ((BalanceInfoViewHolder) holder).setIconClickListener(balanceClickProxy);
                ((BalanceInfoViewHolder) holder).setDetailsClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPackageInfo throws when the package is not installed, so the catch
                        // opens that app's store page instead; any other failure while launching
                        // also lands there.
                        try {
                            MyMegafonRecyclerViewAdapter.this.activity.getPackageManager()
                                    .getPackageInfo("ru.megafon.mlk", 0);
                            MyMegafonRecyclerViewAdapter.this.activity.startActivity(MyMegafonRecyclerViewAdapter.this.activity.getPackageManager().getLaunchIntentForPackage("ru.megafon.mlk"));
                        } catch (Exception e) {
                            MyMegafonRecyclerViewAdapter.this.activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=ru.megafon.mlk")
                            ));
                        }
                    }
                });
                break;
            case 2131820769:
                break;
            case 2131820765:
                ((AddCloseUserViewHolder) holder).setClickListener(addUserClickProxy);
                break;
        }
    }

    private int getTotalCount() {
        // Title and trailer are counted even with no users, so the list never has fewer than three
        // rows.
        int closeUsersCount = closeUsers != null && closeUsers.size() > 0 ? closeUsers.size() : 0;

        return trailerCount + titleCount + closeUsersCount;
    }

    @Override
    public int getItemCount() {
        return headerCount + getTotalCount();
    }

    /**
     * Получить список пользователей из списка моих Близких
     *
     * @return список моих Близких
     */
    public ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser> getCloseUsers() {
        // Builds a new list of the underlying response users; it is empty when no users are set.
        ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser> users = new ArrayList<>();
        if (closeUsers != null) {
            for (AvataredCloseUser user : closeUsers) {
                users.add(user.getUser());
            }
        }
        return users;
    }
}
