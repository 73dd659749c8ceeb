/*
 * Shows a Google map for a chat location in one of two modes, chosen in preCreate from the intent.
 * View-only mode is used when a nonzero latitude and longitude arrive, and pick mode otherwise. In
 * pick mode, the fused client's last location centers the map, a background reverse geocode fills
 * the address list, and the right button returns the chosen row to the caller. In view-only mode,
 * the target marker from the intent and the current-position marker are framed together, and the
 * right button offers installed external map apps. onMapReady stores googleMap, which marker and
 * camera updates need, and LongPressLocationProvider turns long presses on the map into locations.
 */
package yx.parrot.im.chat.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.core.base.common.lib.util.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

/**
 * Registers itself for the map, camera, location, list and menu callbacks, so all shared state
 * lives in this activity's fields.
 */
public class GoogleMapActivity extends ShanLiaoActivityWithCreate implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,

        OnSuccessListener<Location>,
        /** Camera callback **/
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnCameraMoveCanceledListener,
        LocationSource.OnLocationChangedListener,
        /**  Map related callback **/
        OnMapReadyCallback ,
        /** RecycleView item click callback**/
        GoogleMapAdapter.OnItemCheckListener ,
        /** view external map **/
        PopListItemClickListener
{
    public final static String TAG = GoogleMapActivity.class.getSimpleName();
    /**
     * Request code passed with the external map app intents started in onPopListItemClick.
     */
    public final static int REQUESTS_ADDRESS = 10;
    public static final String PLACES_API_BASE_URL = "https://maps.googleapis.com/maps/api/place/findplacefromtext/json?";
    public static final String TEXTQUERY = "textquery";

    /**
     * Minimum time between platform location updates, in milliseconds, used with a 10 m minimum
     * distance in getBestLastKnownLocation.
     */
    private int minTimeMs = 2000;

    private MapView mapView;
    private LongPressLocationProvider longPressProvider; //custom location source fed by long presses on the map
    private LocationManager locationManager;
    private GoogleMap googleMap;
    private FusedLocationProviderClient locationClient;
    /**
     * Latest known device position, read by getZoomLevel and the my-location button; it stays null
     * until a provider, the fused client or locationListener reports one.
     */
    private Location currentLocation;
    private Marker currentMarker;
    private Marker targetMarker;
    /**
     * Set when a camera move starts and cleared by onCameraMoveCanceled, so only a cancel that
     * follows a started move is acted on.
     */
    private boolean cameraMoving = false;
    /**
     * Comes from the intent in view-only mode or from the last checked row in pick mode; the
     * external map links are built from it.
     */
    private LatLng selectedLatLng; // target location shown with the target marker

    /** For indicate view Only **/
    private boolean viewOnly;
    private UiSettings uiSettings;
    /**
     * Set in preCreate by splitting the intent's address extra on '%': element 0 is the title and
     * element 1 the description, so "Cafe%Main St 5" gives "Cafe" and "Main St 5". It stays null
     * when the extra is null or empty.
     */
    public String[] address;

    /** RecycleView display Part **/
    private View loadMoreView;
    private RelativeLayout listLayout;
    private LinearLayout titleDescLayout;
    private RecyclerView recyclerView;
    private GoogleMapAdapter adapter;
    /**
     * Row that the right button returns in pick mode; it is set to the first geocoder result and
     * then to any row the user checks.
     */
    private SearchAddressInfo selectedInfo;

    /** External map app menu items **/
    public static final int ITEM_BAIDU = 1;
    public static final int ITEM_GAODE = 2;
    public static final int ITEM_TENCENT = 3;
    public static final int ITEM_GOOGLE = 4;

    /**
     * Built only in view-only mode by initMapAppMenu, with a row for each external map app found
     * in installedMapApps.
     */
    ActionSheet actionSheet;
    /**
     * Package names from AppUtils.getInstalledPackageNames; onOpenMenu shows the sheet only when
     * this list is non-empty.
     */
    private List<String> installedMapApps;
    /**
     * Created on first use by showDialog and reused afterwards.
     */
    private MessageDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        /** first initialize the customized location source **/
        longPressProvider = new LongPressLocationProvider();
        // While the activity is the provider's listener, each long press arrives in
        // onLocationChanged and recenters the camera.
        longPressProvider.activate(this);

        // mapView is assigned in onContentAttached; the MapView needs onCreate with the saved
        // state before it can render, and a failure of MapsInitializer is only printed.
        if(mapView != null){
            mapView.onCreate(savedInstanceState);
            try
            {
                MapsInitializer.initialize(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Without working Google Play services the map is never requested, so onMapReady and the
        // location paths stay inactive; the loading view is hidden and a dialog explains why.
        int isFailed = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(isFailed != ConnectionResult.SUCCESS){
            loadMoreView.setVisibility(View.GONE);
            showDialog(getString(R.string.google_play_service_cant_use_title), getString(R.string.google_play_service_cant_use));
        }else{
            /** google map **/
            mapView.getMapAsync(GoogleMapActivity.this);
        }
    }


    /**
     * Reuses one MessageDialog: the transparent window background is set only when it is created,
     * and each call replaces the title, the message and the single cancel button.
     */
    private void showDialog(String title, CharSequence msg) {
        if (alertDialog == null) {
            alertDialog = new MessageDialog(this);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(getString(R.string.cancel), dialog -> dialog.dismiss());
        alertDialog.show();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setShanliaoTitle(getString(R.string.location_send_location_title));
        // The right button icon reflects the mode: a map icon for opening external apps in
        // view-only mode, and a send icon in pick mode.
        if(viewOnly){
            getRightButton().setBackgroundResource(R.drawable.location_map);
        }else {
            getRightButton().setBackgroundResource(R.drawable.location_send);
        }
        listLayout = (RelativeLayout)findViewById(R.id.rl_list);
        mapView = (MapView) findViewById(R.id.mapview);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        loadMoreView = findViewById(R.id.location_loadmore);
        titleDescLayout = (LinearLayout)findViewById(R.id.ll_title_desc);

        // Only pick mode gets the address list and adapter, so adapter stays null in view-only
        // mode.
        if(viewOnly){
            listLayout.setVisibility(View.GONE);
            titleDescLayout.setVisibility(View.VISIBLE);
        }else{
            listLayout.setVisibility(View.VISIBLE);
            titleDescLayout.setVisibility(View.GONE);
            adapter = new GoogleMapAdapter(R.layout.item_location_adapter, new ArrayList<>());
            adapter.setOnItemCheckListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        if(viewOnly){
            initMapAppMenu();
        }
        // Fills the title and description from the split address; a one-element array sets only
        // the title.
        if(viewOnly && titleDescLayout != null && address != null && address.length > 0){
            if(address[0] != null){
               TextView tv_title = (TextView) findViewById(R.id.tv_location_title);
                tv_title.setText(address[0]);
            }
            if(address.length > 1 && address[1] != null ){
                TextView tv_desc = (TextView) findViewById(R.id.tv_location_desc);
                tv_desc.setText(address[1]);
            }
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        double latitude = getIntent().getDoubleExtra("Latitude", 0D);
        double longitude = getIntent().getDoubleExtra("Longitude", 0D);
        String location_address = getIntent().getStringExtra("address");
        // A coordinate of exactly 0 on either axis counts as absent: latitude 31.2 with longitude
        // 0 leaves the activity in pick mode with no target.
        if (latitude != 0D && longitude != 0D) {
            viewOnly = true;
            selectedLatLng = new LatLng(latitude, longitude);
        }

        if (!Strings.isNullOrEmpty(location_address)){
            address = location_address.split("%");
        }
    }

    /**
     * Looks up the system LocationManager once and caches it in the field; the synchronized second
     * check keeps two callers from both assigning it.
     */
    protected LocationManager getLocationManager() {
        // Acquire a reference to the system Location Manager
        if (this.locationManager == null) {
            synchronized (this) {
                if (this.locationManager == null) {
                    this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
                }
            }
        }
        return this.locationManager;
    }


    @Override
    protected void onRightButtonClick() {
        // In view-only mode the menu needs a target to link to. In pick mode nothing happens until
        // selectedInfo is set by the geocoder result or a tapped row.
        if(viewOnly){
            if (selectedLatLng != null) {
                onOpenMenu();
            }
        }else{
            if (selectedInfo != null) {
                Intent intent = new Intent();
                // The extras use the same Latitude and Longitude keys that preCreate reads, plus
                // title and address.
                intent.putExtra("Latitude", selectedInfo.latLonPoint.getLatitude());
                intent.putExtra("Longitude", selectedInfo.latLonPoint.getLongitude());
                intent.putExtra("title", selectedInfo.title);
                intent.putExtra("address", selectedInfo.address);
                setResult(64, intent);
                finish();
            }
        }
    }

    /**
     * installedMapApps is filled only by initMapAppMenu, which runs only in view-only mode; when
     * the list is null or empty, a toast is shown instead of the sheet.
     */
    public void onOpenMenu() {
        if(installedMapApps != null && installedMapApps.size() > 0){
            actionSheet.show();
        }else{
            ToastUtils.showToast(this, R.string.location_no_install_mapapp);
        }
    }

    private void initMapAppMenu() {
        actionSheet = new ActionSheet(this);
        actionSheet.init();
        // Only apps whose package appears in this list get a row, so the sheet can hold just the
        // tip row when none is installed.
        installedMapApps = AppUtils.getInstalledPackageNames(this);
        // The tip row uses id -1, which matches no case in onPopListItemClick; the ids 1 to 4
        // below are the ITEM_ constant values that method switches on.
        actionSheet.addItem(ActionSheetItemType.TOP_TIPS, getString(R.string.open_extenal_map_app),-1);
        if(installedMapApps.contains("com.baidu.BaiduMap")){
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.extenal_app_baidu_map), 1);
        }
        if(installedMapApps.contains("com.autonavi.minimap")){
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.extenal_app_gaode_map), 2);
        }
        if(installedMapApps.contains("com.tencent.map")){
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.extenal_app_tencent_map), 3 );
        }
        if(installedMapApps.contains("com.google.android.apps.maps")){
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.extenal_app_google_map), 4);
        }
        actionSheet.setOnPopListItemClickListener(this);
    }

    @Override
    protected void onPause() {
        // Lifecycle callbacks are forwarded to the MapView, as the Maps SDK requires. Pausing also
        // stops long presses from producing locations until onResume.
        if(mapView != null){
            mapView.onPause();
        }
        longPressProvider.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(mapView != null){
            mapView.onResume();
        }
        longPressProvider.resume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        if(mapView != null){
            mapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        if(mapView != null){
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        if(mapView != null){
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(mapView != null){
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if(mapView != null){
            mapView.onDestroy();
        }
        // Removes every platform update registration made for locationListener in
        // getBestLastKnownLocation.
        if(locationManager != null){
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        uiSettings = this.googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setCompassEnabled(true);

        // Only with location permission is the platform's best last location read, which also
        // registers locationListener, and the my-location layer turned on. Otherwise only
        // onRequestPermissionsResult calls enableMyLocation.
        if (ActivityHelper.getInstance().hasLocationPermission(this)) {
            currentLocation = getBestLastKnownLocation(getLocationManager());
            enableMyLocation();
        }
        // In view-only mode the intent's coordinates get a target marker at once; onSuccess later
        // frames it together with the current marker.
        if (selectedLatLng != null) {
            updateTargetMarker(selectedLatLng);
        }

        googleMap.setOnMyLocationButtonClickListener((GoogleMap.OnMyLocationButtonClickListener) this);
        googleMap.setOnCameraMoveStartedListener((GoogleMap.OnCameraMoveStartedListener) this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code is accepted and only the first result is checked; a grant turns on the
        // my-location layer and starts the fused last-location query.
        if (grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                enableMyLocation();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation() {
        // With longPressProvider as the map's location source, the my-location layer takes its
        // position from long presses instead of a device provider.
        googleMap.setLocationSource(longPressProvider);
        googleMap.setMyLocationEnabled(true);
        // The fused client is created once, so repeated calls do not start a second last-location
        // query; its result arrives in onSuccess.
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            locationClient.getLastLocation().addOnSuccessListener(this);
        }
        googleMap.setOnMapLongClickListener(longPressProvider);
        googleMap.setOnCameraMoveCanceledListener(this);
        googleMap.setTrafficEnabled(true);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives the pressed point from LongPressLocationProvider; the camera jumps there at
        // getZoomLevel, which is at least 14.
        LogUtil.debug( TAG + " location has been change current location' latitude = " + location.getLatitude() + " location longitude = " + location.getLongitude());
        if(googleMap != null){
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),  (float)getZoomLevel()));
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Jumps to the stored currentLocation at zoom 14; returning false lets the map also run
        // its default my-location behaviour.
        if(currentLocation != null && googleMap != null){
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), (float)14));
        }
        LogUtil.debug(TAG + " onMyLocationButtonClick  ");
        return false;
    }

    /** Current camera zoom rounded, but at least 14. **/
    private int getZoomLevel() {
        // Without a map or a current location, 14 is returned. With both, a camera zoom of 16.4
        // rounds to 16 and is kept, while 12.6 rounds to 13 and yields 14.
        int zoomLevel = 14;
        if(googleMap != null && currentLocation != null){
            int cameraZoom = Math.round(googleMap.getCameraPosition().zoom);
            if(cameraZoom >= zoomLevel){
                zoomLevel = cameraZoom;
            }
        }
        return zoomLevel;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Gesture moves only log the zoom; every reason sets cameraMoving.
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                /** user gain control over interacting **/
                if(googleMap != null){
                    float currentZoomLevel = googleMap.getCameraPosition().zoom;
                    LogUtil.debug(TAG + "current Zoom Level = " + currentZoomLevel );
                }
                break;
            default:
                break;
        }
        cameraMoving = true;
    }

    @Override
    public void onCameraMoveCanceled() {
        // The flag makes this react once per started move; the fused query is issued only when
        // fine or coarse location permission is granted.
        if(!cameraMoving)
            return;
        cameraMoving = false;
        if(locationClient != null){
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                locationClient.getLastLocation();
            }
        }
    }

    /**
     * The GoogleApiClient connection callbacks only log.
     */
    @Override
    public void onConnected(Bundle bundle) {
        LogUtil.debug(TAG + " onConnected ");
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtil.debug(TAG + " onConnectionSuspended ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogUtil.debug(TAG + " onConnectionFailed ");
    }

    @SuppressLint("MissingPermission")
    private Location getBestLastKnownLocation(LocationManager locationManager) {
        // Only enabled providers are asked, and a provider with no cached location is skipped;
        // null is returned when none has one.
        List <String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }

            // A smaller accuracy radius wins, and each provider that is best at its turn is
            // registered for updates, with earlier ones staying registered. Example: network at 50
            // m followed by gps at 20 m registers both and returns the gps location, while gps
            // first registers only gps.
            if ((bestLocation == null) || (l.getAccuracy() < bestLocation.getAccuracy())) {
                locationManager.requestLocationUpdates(provider, minTimeMs, 10, locationListener);
                bestLocation = l;
            }
        }

        return bestLocation;
    }

    /**
     * A null location is ignored, so onProviderDisabled leaves the marker in place. The marker is
     * added once and then moved; googleMap must be set, which holds because locationListener is
     * registered from onMapReady and onSuccess checks for the map.
     */
    private void updateCurrentMarker(Location location) {
        if(location != null){
            currentLocation = location;
            if(currentMarker == null){
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ml_location_me);
                currentMarker = googleMap.addMarker(new MarkerOptions().
                        position(new LatLng(location.getLatitude(), location.getLongitude())).
                        icon(descriptor).
                        draggable(false));
            }else{
               currentMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    /**
     * Stores the point as selectedLatLng, adds the draggable target marker once and moves it on
     * later calls; null is ignored.
     */
    private void updateTargetMarker(LatLng latLng) {
        if(latLng != null){
            selectedLatLng = latLng;
            if(targetMarker == null){
                targetMarker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
            }else{
                targetMarker.setPosition(selectedLatLng);
            }
        }
    }

    @Override
    public void onSuccess(Location location) {
        // Result of the fused client's last-location query started in enableMyLocation.
        if (location != null) {
            LogUtil.debug(TAG + " getLocation onSuccess " + location);
            currentLocation = location;
            if (googleMap != null) {
                updateCurrentMarker(location);
                // Pick mode geocodes the location to fill the list and centers on it at zoom 14;
                // view-only mode frames it together with the target marker.
                if (!viewOnly) {
                    reverseGeocode(location);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), (float) 14));
                } else {
                    zoomToFitMarkers();
                }
            }
        } else {
            // A null result means no position is known, so the user is told and the loading view
            // is hidden.
            LogUtil.debug(TAG + " getLocation failed ");
            ToastUtils.showToast(this, R.string.get_location_failed_notice);
            loadMoreView.setVisibility(View.GONE);
        }
    }

    private void zoomToFitMarkers() {
        // Needs both markers; the bounds cover the two positions with 60 dp of padding converted
        // to pixels, so neither marker sits on the map edge.
        if (currentMarker != null && targetMarker != null) {
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            latLngBuilder.include(currentMarker.getPosition());
            latLngBuilder.include(targetMarker.getPosition());
            LatLngBounds bounds = latLngBuilder.build();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(this, 60)));
        }
    }

    @Override
    public void onItemCheck(SearchAddressInfo info, int position) {
        if(info != null){
            selectedInfo = info;
            LatLonPoint point = info.getLatLonPoint();
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            updateTargetMarker(latLng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float)getZoomLevel()));
        }
    }

    @Override
    public void onPopListItemClick(int itemId, PopListItem item, int position) {
        // The menu opens only when selectedLatLng is non-null, so each branch can read it, and
        // missing address parts become empty strings in the link. Any exception from starting the
        // app, for example when it is not installed, shows the not-installed toast.
        switch (itemId){
            case ITEM_BAIDU:
                Intent baiduIntent = new Intent();
                try{
                    baiduIntent.setData(Uri.parse("baidumap://map/marker?location="
                            + selectedLatLng.latitude + "," + selectedLatLng.longitude + "&title="
                            + ((address != null && address.length > 0) ? address[0] : "")
                            +"&content=" + ((address != null && address.length > 1) ? address[1] : "")
                            + "&traffic=on"));
                    baiduIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    baiduIntent.setPackage("com.baidu.BaiduMap");
                    startActivity(baiduIntent);
                }catch (Exception e){
                    ToastUtils.showToast(this, R.string.location_no_install_mapapp);
                }
               break;
            case ITEM_GAODE:
                try{
                    Uri uri = Uri.parse("androidamap://viewMap?"
                            + "poiname=" + ((address != null && address.length > 0) ? address[0] : "")
                            + "&lat=" + selectedLatLng.latitude
                            + "&lon=" + selectedLatLng.longitude
                            + "&dev=" + 0
                            + "&sourceApplication="+ getPackageName()
                            + "&callnative=1");
                    Intent intent = new Intent("android.intent.action.VIEW",uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.autonavi.minimap");
                    startActivityForResult(intent, REQUESTS_ADDRESS);
                }catch (Exception e){
                    ToastUtils.showToast(GoogleMapActivity.this, R.string.location_no_install_mapapp);
                }
                break;
            // 3 is the value of ITEM_TENCENT; this link packs the coordinates, title and address
            // into one marker parameter separated by semicolons.
            case 3:
                try{
                    Uri uri = Uri.parse("qqmap://map/marker?" + "marker=coord:"
                            + selectedLatLng.latitude +","
                            + selectedLatLng.longitude
                            + ";title:" + ((address != null && address.length > 0) ? address[0] : "")
                            + ";addr:" + ((address != null && address.length > 1) ? address[1] : "")
                    );
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.tencent.map");
                    startActivityForResult(intent, REQUESTS_ADDRESS);
                }catch (Exception e){
                    ToastUtils.showToast(GoogleMapActivity.this, R.string.location_no_install_mapapp);
                }
                break;
            case ITEM_GOOGLE:
                try{
                    // Coordinates go into the navigation query as latitude,longitude.
                    Uri uri = Uri.parse("google.navigation:" + "q=" + selectedLatLng.latitude + "," + selectedLatLng.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.google.android.apps.maps");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUESTS_ADDRESS);
                }catch (Exception e){
                    ToastUtils.showToast(GoogleMapActivity.this, R.string.location_no_install_mapapp);
                }
                break;
        }
    }

    /**
     * Serves as both a map location source and a long-press listener: a long press becomes a
     * Location at the pressed point, sent to whoever activated the provider last, unless it is
     * paused or deactivated.
     */
    private static class LongPressLocationProvider implements GoogleMap.OnMapLongClickListener, LocationSource {
        private OnLocationChangedListener listener;
        private boolean paused;

        /**
         * Activates this provider; long presses are reported to the supplied
         * listener until deactivate() is called.
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void deactivate() {
            this.listener = null;
        }

        @Override
        public void onMapLongClick(LatLng point) {
            if (listener != null && !paused) {
                // Only position and a fixed 100 m accuracy are set, under this class's name as
                // provider.
                Location location = new Location("LongPressLocationProvider");
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);
                location.setAccuracy(100);
                listener.onLocationChanged(location);
            }
        }

        /**
         * Pauses the processing of incoming long-press events.
         */
        public void pause() {
            this.paused = true;
        }

        /**
         * Resumes the processing of incoming long-press events.
         */
        public void resume() {
            this.paused = false;
        }
    }

    /**
     * Geocoding runs on the io scheduler because Geocoder blocks, and the list update runs on the
     * main thread. An IOException becomes an error that ends in a toast and a hidden loader, while
     * a null result becomes an empty list.
     */
    private void reverseGeocode(Location location) {
        LogUtil.debug(TAG + " handleLocation Main thread " + Thread.currentThread().getName());
        Observable.just(location)
                .subscribeOn(Schedulers.io())
                .flatMap((loc) -> {
                   Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                   LogUtil.debug(TAG + " handleLocation generate list may cast Time current Thread " + Thread.currentThread().getName());
                   List<Address> addrList = new ArrayList<>();
                   try {
                       int maxResults = 10;
                       addrList = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), maxResults);
                   }catch(IOException e){
                       e.printStackTrace();
                       return Observable.<List<Address>>error(e);
                   }
                   return Observable.just(addrList != null ? addrList : new ArrayList<Address>());
               }).flatMap(addrList -> {
                    LogUtil.debug(TAG + " handleLocation parse Address to bean may cast Time current Thread " + Thread.currentThread().getName());
                    List<SearchAddressInfo> infos = new ArrayList<>();
                    for (Address address : addrList) {
                        // Each address becomes an unchecked row, titled with its feature name and
                        // described by its first address line, carrying its own coordinates.
                        infos.add(new SearchAddressInfo(address.getFeatureName(), address.getAddressLine(0), false, new LatLonPoint(address.getLatitude(), address.getLongitude())));
                    }
                    return Observable.just(infos);
               })
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe((list) -> {
                   // The first row becomes selectedInfo so the right button can return it without
                   // a tap; an empty list keeps the previous selection. setNewData replaces all
                   // rows.
                   if (recyclerView != null && adapter != null) {
                       if(list.size() > 0){
                           selectedInfo  = list.get(0);
                       }
                       adapter.setNewData(list);
                       loadMoreView.setVisibility(View.GONE);
                   }
                  LogUtil.debug(TAG + " handleLocation get SearchAddressInfo list current Thread " + Thread.currentThread().getName());
               }, throwable -> {
                   ToastUtils.showToast(this, R.string.get_location_failed_notice);
                   loadMoreView.setVisibility(View.GONE);
               });
    }

    /**
     * Registered per provider in getBestLastKnownLocation and removed in onDestroy; each platform
     * update moves the current-position marker.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateCurrentMarker(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Do nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Do nothing
        }

        @Override
        public void onProviderDisabled(String provider) {
            updateCurrentMarker(null);
        }
    };
}
