/*
 * Shows a list of close users of the logged-in account above two balance rows, and lets the user
 * pay, add or remove entries. The list is fetched through a loader once contacts permission is
 * granted, and each server entry is enriched with a device contact's name and photo. A swipe does
 * not delete at once: the user enters the adapter's pending map (user to list position) in LOCAL
 * state. It is sent as a remove request, becoming NETWORK, on the next swipe, a tap elsewhere, or
 * onPause. Tapping a NETWORK entry restores it. Add-user results that arrive before the account is
 * loaded are parked in pendingIntent until onAccountLoaded.
 */
package ru.mw.fragments.mymegafon;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.mw.qiwiwallet.networking.network.api.xml.AddCloseUserRequest;
import common.AddCloseUserVariables;
import common.CloseUser;
import common.CloseUsersData;
import common.CloseUsersRequest;
import common.CloseUsersRequestVariables;
import common.CloseUsersResponse;
import constants.ErrorMessages;
import common.MegafonBalancesInfo;
import common.MyMegafonAdapter;
import common.NetworkRequest;
import common.PendingUserListener;
import common.PhoneNumbers;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneRequest;
import common.ProviderByPhoneResponse;
import common.ProviderByPhoneVariables;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import common.RemoveCloseUserRequest;
import common.RemoveCloseUserVariables;
import common.ResultCodeException;
import common.SwipeDismissTouchListener;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.OverlappingInformationScreen;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.objects.UserBalances;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class MyMegafonFragment extends QiwiFragment
        implements LoaderManager.LoaderCallbacks<NetworkRequest>,PendingUserListener{
    private RecyclerView recyclerView;
    private MyMegafonAdapter adapter;
    /**
     * Request code for the add-user activity, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 666;
    /**
     * Becomes true only through the permission callback. After that, reloads go straight to
     * loadContacts.
     */
    private boolean permissionGranted = false;
    /**
     * Add-user result held back because adding needs getAccount(), which may still be null when
     * the result arrives.
     */
    private Intent pendingIntent;

    public static MyMegafonFragment newInstance() {
        MyMegafonFragment fragment = new MyMegafonFragment();
        // Retaining the fragment keeps the adapter, and so the pending map, alive across view
        // recreation.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_megafon,container,false);
        recyclerView = (RecyclerView) v.findViewById(R.id.rvUsers);


        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{
                2130771996,
                2130771997,
                2130771998,
                2130771999
        });
        a.recycle();

        // Reusing an existing adapter keeps the loaded users and pending removals when the view is
        // rebuilt.
        if (adapter == null) {
            adapter = new MyMegafonAdapter(getActivity(), recyclerView);
        }

        // Each balance is passed on only when present, and the pay balance also needs a non-null
        // sum.
        if (
                UserBalances.getInstance((QiwiApplication) getActivity().getApplication()).getMegafonPhoneBalance() != null
                ) {
            adapter.setPhoneBalance(UserBalances.getInstance((QiwiApplication) getActivity().getApplication())
                    .getMegafonPhoneBalance());
        }
        if (
                UserBalances.getInstance((QiwiApplication) getActivity().getApplication()).getMegafonPayBalance() != null
                && UserBalances.getInstance((QiwiApplication) getActivity().getApplication())
                .getMegafonPayBalance().getSum() != null
                ) {

            adapter.setPayBalance(UserBalances.getInstance((QiwiApplication) getActivity().getApplication()).getMegafonPayBalance());
        }
        adapter.setOnAddUserClickListener(view -> onAddUserClick(view));
        adapter.setOnBalancesClickListener(view -> showBalanceInfo(view));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new GestureItemTouchListener(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Three cases are handled. A user in the pending map whose state is not LOCAL goes
                // to handleUserStatus, which for NETWORK puts the row back. A user not in the map
                // triggers a provider lookup by phone and then a payment. A null item only flushes
                // pending removals. A tapped user that is itself LOCAL matches none of these cases
                // and nothing happens.
                if (adapter.getItem(position) != null &&
                        adapter.getItem(position).getPendingState() != CloseUser.PendingState.LOCAL &&
                        getPendingUsers().containsKey(adapter.getItem(position))) {
                    handleUserStatus(adapter.getItem(position));
                } else if (adapter.getItem(position) != null && !getPendingUsers().containsKey(adapter.getItem(position))) {
                    QiwiXmlRequest someRequest = new QiwiXmlRequest(getAccount() ,getActivity());
                    someRequest.setRequest(new ProviderByPhoneRequest(),new ProviderByPhoneVariables(adapter.getItem(position).getPhone()),new ProviderByPhoneResponse());

                    ProgressFragment progress = ProgressFragment.newInstance(someRequest);
                    progress.setCallback(new NamedProgressCallback(adapter.getItem(position).getPhone()) {
                        @Override
                        public void onSuccess(NetworkRequest request) {

                            // The provider id returned by the lookup chooses which payment screen
                            // to open.
                            Intent i = PaymentActivity.createIntent(((ProviderByPhoneResponse) ((QiwiXmlRequest) request).getResult().getResponse()).getProviderId());
                            Bundle b = new Bundle();

                            // digits of the phone number without the leading country code digit
                            b.putString("account",getName().replaceAll("\\D", "").substring(1));
                            // For example, a name of "+7 912 000-00-00" is stripped to
                            // "79120000000" and then to "9120000000".
                            i.putExtra("values",b);
                            startActivity(i);
                        }

                        @Override
                        public void onError(NetworkRequest request, Exception exception) {
                            ErrorDialog.newInstance(exception).show(getFragmentManager());
                        }
                    });

                    progress.show(getFragmentManager());
                    // Starting a payment commits any swiped-away users so they are not left in
                    // LOCAL state.
                    processPendingUsers();
                } else if (adapter.getItem(position) == null) {
                    processPendingUsers();
                }

            }
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        SwipeDismissTouchListener swipeHelper = new SwipeDismissTouchListener(recyclerView, new SwipeDismissTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(int position) {
                // Positions 0 and 1 can never be swiped; dismissal is possible only from position
                // 2 onward.
                return position > 1 ;
            }

            @Override
            public boolean isDismissBlocked (int position) {
                return false;
            }

            @Override
            public void onDismiss(RecyclerView view, int[] reverseSortedPositions) {
                // Only rows that are still laid out and carry a user tag are handled. Earlier
                // LOCAL users are flushed before this user is added to the map, so the newly
                // swiped user stays LOCAL and can still be undone.
                for (int position : reverseSortedPositions) {
                    View v = view.getLayoutManager().findViewByPosition(position);
                    if (v != null && v.getTag(R.id.tag_view) != null ) {
                        processPendingUsers();
                        getPendingUsers().put(((CloseUser) v.getTag(R.id.tag_view)), position);
                        ((CloseUser) v.getTag(R.id.tag_view)).setPendingState(CloseUser.PendingState.LOCAL);
                        ((CloseUser) v.getTag(R.id.tag_view)).setPendingUserListener(MyMegafonFragment.this);
                        adapter.refresh();
                    }
                }
            }
        });

        // The scroll listener from the same helper is registered alongside so swipe handling can
        // react to list scrolling.
        recyclerView.setOnTouchListener(swipeHelper);
        recyclerView.addOnScrollListener(swipeHelper.makeScrollListener());

        return v;
    }



    public void onAddUserClick(View view) {
        startAddUserActivity();


    }

    public void showBalanceInfo(View view) {
        OverlappingInformationScreen
                .newInstance(new MegafonBalancesInfo(UserBalances.getInstance((QiwiApplication) getActivity().getApplication())
                        .getMegafonPayBalance(),
                        UserBalances.getInstance((QiwiApplication) getActivity
                                ().getApplication()).getMegafonPhoneBalance()))
                .show(getFragmentManager());
    }


    @Override
    public void onReload() {
            // A reload goes through the permission check, which requests READ_CONTACTS until it
            // has been granted once.
            checkContactsPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAccountLoaded() {
        // The account name is set before any parked add-user result is applied, and the list load
        // runs last.
        adapter.setAccountName(getAccount().name);
        if (pendingIntent != null) {
            addUserFromIntent(pendingIntent);
            pendingIntent = null;
        }
        checkContactsPermission();

    }

    private void loadContacts() {
        showProgress();
        // restartLoader discards any earlier load under the same id, so a reload always issues a
        // fresh request. Results reach handleLoaderResult through the wrapper.
        getActivity().getSupportLoaderManager().restartLoader(R.id.loader_contacts, null, new RequestLoaderCallbacksWrapper(getFragmentManager(),this));

    }

    private void checkContactsPermission() {
        if (!permissionGranted) {
            ((QiwiFragmentActivity) getActivity()).requestPermission(Manifest.permission.READ_CONTACTS, (permission, permissionCode) -> onPermissionGranted(permission, permissionCode));
        } else {
            loadContacts();
        }
    }

    public void onPermissionGranted(String permission, int permissionCode) {
        permissionGranted = true;

        loadContacts();
    }

    /**
     * Both this request and the add request are built for the current account, so they assume
     * getAccount() is non-null.
     */
    private NetworkRequest createContactsRequest(){
        return new QiwiXmlRequest(getAccount() ,getActivity())
                .setRequest(new CloseUsersRequest(), new CloseUsersRequestVariables(), new CloseUsersResponse());
    }

    private NetworkRequest createAddUserRequest(Bundle addUserBundle){

        return new QiwiXmlRequest(getAccount() ,getActivity()).setRequest(
                new AddCloseUserRequest(), new AddCloseUserVariables()
                .setPhone(addUserBundle.getString("number")).setNickName(addUserBundle.getString
                        ("nick_name")),
                new CloseUsersResponse());
    }

    @Override
    public Loader<NetworkRequest> onCreateLoader(int id, Bundle b) {
        // Only the list and remove loaders are created here. Any other id yields null.
        switch (id) {
            case R.id.loader_contacts:
                return new RequestLoader(getActivity(), createContactsRequest());
            case R.id.loader_notify:
                return new RequestLoader(getActivity(), createRemoveUserRequest(b));
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<NetworkRequest> loader, NetworkRequest data) {
        handleLoaderResult(loader, data);
    }

    public void handleLoaderResult(Loader<NetworkRequest> loader, NetworkRequest data) {
        // Results can arrive after the fragment is detached, and the handlers below need the
        // activity.
        if (getActivity() == null) {
            return;
        }
        switch (loader.getId()) {
            case R.id.loader_notify: {
                // On success the removed user leaves the pending map. On failure a toast is shown,
                // and the user from the request extras goes through handleUserStatus so a NETWORK
                // entry is put back at its stored position.
                if (data.getException() == null) {
                    getPendingUsers().remove(((QiwiXmlRequest) data).getExtras().getSerializable("user"));
                } else {
                    Toast.makeText(getActivity(),data.getException().getMessage(),Toast.LENGTH_LONG).show();
                    handleUserStatus((CloseUser) ((QiwiXmlRequest) data).getExtras().getSerializable("user"));
                }
            }
            break;
            case R.id.loader_contacts: {
                if (data.getException() == null) {
                    // Each server entry is matched against the pending map by equality. If it
                    // matches, the pending instance replaces the fresh one, so its pending state
                    // and listener are not lost. When the response has no user list, the adapter
                    // keeps its old users but the content is still shown.
                    List<CloseUser> values = new ArrayList<>();
                    if (((CloseUsersResponse) ((QiwiXmlRequest) data).getResult().getResponse()).getUsers() != null) {
                        for (CloseUsersData.UserList.Item elt : ((CloseUsersResponse) ((QiwiXmlRequest) data).getResult().getResponse()).getUsers()) {
                            CloseUser buildedContact = buildUserFromContact(elt);
                            // keep the pending instance so its removal state survives the reload
                            if (getPendingUsers().containsKey(buildedContact)){
                                for (CloseUser pendingUser:getPendingUsers().keySet()){
                                    if (buildedContact.equals(pendingUser)){
                                        buildedContact = pendingUser;
                                        break;
                                    }
                                }
                            }
                            values.add(buildedContact);
                        }
                        adapter.setUsers(values);
                    }
                    showContent();
                } else {
                    // A ResultCodeException with code 6000 opens the activity for that action with
                    // request code 123. Other result codes show nothing, and any other exception
                    // is shown through showError.
                    if ( data.getException() instanceof  ResultCodeException ) {
                        int requestCode = ((ResultCodeException) data.getException()).getResultCode();
                        if (6000 == requestCode ) {
                            startActivityForResult(new Intent("ru.mw.action.MEGAFON_SMS"), 123);

                        }
                    } else {
                       showError(data.getException());
                    }
                }
            }
            break;
        }
    }



    @Override
    public void onLoaderReset(Loader<NetworkRequest> loader) {

    }

    private CloseUser buildUserFromContact(CloseUsersData.UserList.Item elt) {
        // Starts with contact id -1, so a failing lookup, whose exception is swallowed, is treated
        // like an unknown number.
        Utils.ContactInfo contactIds = new Utils.ContactInfo(-1L);
        try {
            contactIds = Utils.findContactByPhone(elt.getPhone(), getActivity());
        } catch (Exception e) {
        }

        // The default avatar is used when no contact matches or the matched contact has no photo
        // stream. Otherwise the photo is decoded from the stream.
        if (contactIds.getContactId() == -1L) {
            return new CloseUser(elt, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_megafon_avatar), contactIds.getDisplayName(),getActivity());
        } else {
            Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactIds.getContactId());
            InputStream photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), photoUri);
            if (photoInputStream == null) {
                return new CloseUser(elt, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_megafon_avatar), contactIds.getDisplayName(), getActivity());
            }
            return new CloseUser(elt, BitmapFactory.decodeStream(photoInputStream), contactIds.getDisplayName(), getActivity());
        }
    }

    private void sendUserRequest(CloseUser user) {
        // The user travels under the key "user". createRemoveUserRequest reads the phone from it
        // and attaches the bundle as extras, and handleLoaderResult reads it back from there.
        Bundle b = new Bundle();
        b.putSerializable("user",user);
       getActivity().getSupportLoaderManager().restartLoader(R.id.loader_notify, b, new RequestLoaderCallbacksWrapper(getFragmentManager(),this));
    }

    private void handleUserStatus(CloseUser user) {
        // NETWORK puts the row back at its stored position, and LOCAL cancels the swipe by
        // clearing the state and redrawing. Any other state only flushes pending removals. In
        // every case the user then leaves the pending map.
        if (user != null) {
            switch (user.getPendingState()) {
                case NETWORK:
                    adapter.restoreUser(getPendingUsers().get(user), user);
                    break;
                case LOCAL:
                    user.setPendingState(CloseUser.PendingState.NOT_PENDING);
                    adapter.refresh();
                    break;
                default:
                    processPendingUsers();
            }
            getPendingUsers().remove(user);
        }
    }

    private void processPendingUsers() {
        // Only LOCAL entries are acted on. Users already in NETWORK state are left alone, so
        // calling this repeatedly sends one request per swipe.
        if (getPendingUsers() != null && getPendingUsers().size() > 0) {
            for (CloseUser pendingUser : getPendingUsers().keySet()) {
                markUserAsNetwork(pendingUser);
            }
        }
    }

    private void markUserAsNetwork(CloseUser pendingUser) {
        switch (pendingUser.getPendingState()) {
            // The request is sent before the row is removed. The stored position is kept in the
            // map so a failed request can restore the row. The row's view is detached too, if it
            // is still laid out.
            case LOCAL:
                sendUserRequest(pendingUser);
                pendingUser.setPendingState(CloseUser.PendingState.NETWORK);
                View removedView = recyclerView.getLayoutManager().findViewByPosition(getPendingUsers().get(pendingUser));
                adapter.removeUser(getPendingUsers().get(pendingUser));
                if (removedView != null) {
                    recyclerView.getLayoutManager().removeView(removedView);
                }
                break;
            case NETWORK:
                break;
            case NOT_PENDING:
                break;
            default:
                break;
        }
    }

    private Map<CloseUser,Integer> getPendingUsers() {
        // The pending map is owned by the adapter, so the adapter and this fragment see the same
        // entries.
        return adapter.getPendingUsers();
    }


    /**
     * Carries the tapped user's phone into the progress callback, where it becomes the payment
     * account.
     */
    abstract class NamedProgressCallback implements ProgressFragment.Callback {
        private final String name;

        public NamedProgressCallback(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {
        private ItemClickListener listener;
        GestureDetector gestureDetector;


        public GestureItemTouchListener(Context context, ItemClickListener listener) {

            this.listener = listener;
            // Only a completed single tap makes the detector return true, so scrolls and flings do
            // not count as clicks.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e))
                listener.onItemClick(childView, rv.getChildPosition(childView));
            // Returning false never claims the gesture, so the list still scrolls and the swipe
            // listener still sees every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add-user result is used. It is parked when the account is not loaded
        // yet, and applied at once otherwise.
        if (requestCode == REQUEST_CODE ) {
            if (resultCode == getActivity().RESULT_OK) {
                if (getAccount() == null) {
                    pendingIntent = data;
                } else {
                    pendingIntent = null;
                    addUserFromIntent(data);
                }
            }
        }
    }

    public void addUserFromIntent(Intent data) {

        // Does nothing if the phone is already listed. The user's own number, compared after
        // normalizing both sides, is rejected with a toast.
        if (!adapter.containsPhone(data.getBundleExtra("add_user_extra").getString("number"))) {
            if (PhoneNumbers.getInstance(getActivity()).normalize(data.getBundleExtra("add_user_extra").getString("number")).equals(PhoneNumbers.getInstance(getActivity()).normalize(getAccount().name))) {
                Toast.makeText(getActivity(), getString(R.string.megafon_not_self), Toast.LENGTH_LONG).show();
            } else {
                    ProgressFragment progressFragment = ProgressFragment.newInstanceWithMessage(R.string.progress_message, new NetworkRequest[]{createAddUserRequest(data.getBundleExtra("add_user_extra"))});
                    progressFragment.setCallback(new ProgressFragment.Callback() {
                        @Override
                        public void onSuccess(NetworkRequest request) {
                            // A response carrying a status error counts as a failure and is shown
                            // in a dialog. Otherwise the list is reloaded to show the new user.
                            if (((QiwiXmlRequest)request).getResult().getStatus().getError()!= null) {
                                ErrorDialog.newInstance(((QiwiXmlRequest) request).getResult().getStatus().getError())
                                        .show(getFragmentManager());
                            } else {
                                    getActivity().getSupportLoaderManager()
                                            .restartLoader(R.id.loader_contacts, null
                                                    , new RequestLoaderCallbacksWrapper
                                                    (getFragmentManager(),MyMegafonFragment.this));
                            }
                        }

                        @Override
                        public void onError(NetworkRequest request, Exception exception) {
                            Toast.makeText(getActivity(), ErrorMessages.getMessage(exception, getActivity()), Toast.LENGTH_LONG).show();

                        }
                    });
                    progressFragment.show(getActivity().getSupportFragmentManager());
            }
        }

    }

    private  NetworkRequest createRemoveUserRequest(Bundle b) {
        return new  QiwiXmlRequest(getAccount() ,getActivity())
                .setExtras(b).setRequest(new RemoveCloseUserRequest(),new RemoveCloseUserVariables().setPhone(((CloseUser)b.getSerializable("user")).getPhone()),new CloseUsersResponse());
    }

    private void startAddUserActivity() {
        // The current users are passed to the add screen.
        startActivityForResult(new Intent(Intent.ACTION_VIEW).setAction("ru.mw.ADD_CLOSE_USER").putExtra("close_users",adapter.getCloseUsers()),REQUEST_CODE);
    }

    @Override
    public void onPause() {
        // Leaving the screen sends any swiped users that are still only locally removed.
        processPendingUsers();
        super.onPause();
    }

    @Override
    public void onUserMarkedNetwork(CloseUser user) {
            // Called by a CloseUser registered as pending when it asks to be sent, which runs the
            // same LOCAL to NETWORK step as a flush.
            markUserAsNetwork(user);
    }
}
