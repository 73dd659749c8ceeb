#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml of the tree given (default cwd) with the components whose
class is in the build (its source file exists and pom.xml does not exclude it)."""
import os, re, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from excludes import patterns, excluded
root = sys.argv[1] if len(sys.argv) > 1 else '.'
os.chdir(root)
ex = patterns()
def in_build(fqn):
    rel = fqn.replace('.', '/') + '.java'
    src = None
    for r in ('src/main/java', 'stubs'):
        if os.path.exists(os.path.join(r, rel)):
            src = r
    if not src:
        return False
    return not excluded(rel, ex)
P = 'yx.parrot.im'
A = {}  # activity fqn -> extra attributes
simple = '''parrot.im.contact.ContactInfoActivity parrot.im.contact.ContactsActivity parrot.im.contact.InviteContactActivity
parrot.im.contact.NewContactActivity yx.parrot.im.bot.BotPlazaActivity yx.parrot.im.bot.NewBotDetailActivity
yx.parrot.im.chat.CreateChatActivity yx.parrot.im.chat.SetGroupChatNameActivity yx.parrot.im.chat.SetTextSizeActivity
yx.parrot.im.chat.TransferActivity yx.parrot.im.chat.TransferCreateSuccessActivity yx.parrot.im.chat.TransferReceiptActivity
yx.parrot.im.chat.chatfile.GroupTabFileActivity yx.parrot.im.chat.chatfile.PrivateTabFileActivity yx.parrot.im.chat.chatfile.SecuredTabFileActivity
yx.parrot.im.chat.forward.ForwardActivity yx.parrot.im.chat.forward.ForwardByWebViewActivity yx.parrot.im.chat.forward.ForwardImageActivity
yx.parrot.im.chat.groupchat.GroupChatInfoSetting yx.parrot.im.chat.location.GoogleMapActivity yx.parrot.im.chat.photo.AlbumBucketListActivity
yx.parrot.im.chat.photo.ChatPhotosViewActivity yx.parrot.im.chat.photo.MultiSelectAlbumActivity yx.parrot.im.chat.photo.PhotosViewActivityInChat
yx.parrot.im.chat.photo.PhotosViewWithSelectorSenderActivity yx.parrot.im.chat.photo.TakePhotoPreviewActivity yx.parrot.im.chat.photo.PhotosViewActivity
yx.parrot.im.chat.securedchat.SecuredListActivity yx.parrot.im.chat.sharecard.ShareCardToOthersActivity yx.parrot.im.chat.takemedia.CameraActivity
yx.parrot.im.contact.search.ApplyContactSearchActivity yx.parrot.im.contact.search.SearchAppContactActivity yx.parrot.im.contact.search.SearchGroupActivity
yx.parrot.im.contact.search.SearchGroupMemberActivity yx.parrot.im.contact.search.SearchHomeActivity yx.parrot.im.contact.verify.ApplyContactDetailActivity
yx.parrot.im.contact.verify.SendApplyAppContactActivity yx.parrot.im.contact.verify.SetApplyContactRemarkActivity yx.parrot.im.game.GameCenterActivity
yx.parrot.im.game.GameSearchActivity yx.parrot.im.game.MyGameActivity yx.parrot.im.game.TradingActivity yx.parrot.im.group.AddGroupManagerActivity
yx.parrot.im.group.ChangeGroupNameActivity yx.parrot.im.group.CreateGroupChatActivity yx.parrot.im.group.GroupDetailsMoreActivity
yx.parrot.im.group.GroupPermissionSetting yx.parrot.im.group.GroupRemarkNameSettingActivity yx.parrot.im.group.InviteToGroupActivity
yx.parrot.im.group.ModifyGroupNameActivity yx.parrot.im.group.MyGroupForShareCard yx.parrot.im.group.MyGroupForShareGame
yx.parrot.im.group.MyGroupForShareMessage yx.parrot.im.group.MyGroupForwardMessageActivity yx.parrot.im.group.MyGroupsActivity
yx.parrot.im.group.NewGroupDetailActivity yx.parrot.im.group.SetGroupManagerActivity yx.parrot.im.group.ShareGroupLinkToOthers
yx.parrot.im.group.groupinfo.GroupMemberActivity yx.parrot.im.group.groupinfo.InviteGroupMembersActivity yx.parrot.im.login.ConnectedVerifyActivity
yx.parrot.im.login.EditProfileActivity yx.parrot.im.login.InputPasswordActivity yx.parrot.im.login.InputPhoneActivity
yx.parrot.im.login.NotConnectVerifyActivity yx.parrot.im.login.ResetPwdActivity yx.parrot.im.personal.NewPersonDetailActivity
yx.parrot.im.personal.NewSecuredDetailActivity yx.parrot.im.personal.personalinfo.OtherReportActivity yx.parrot.im.redpacket.RedPacketsDetail
yx.parrot.im.redpacket.RedPacketsGroupActivity yx.parrot.im.setting.myself.BindPwdActivity yx.parrot.im.setting.myself.ClearCacheActivity
yx.parrot.im.setting.myself.ExploreActivity yx.parrot.im.setting.myself.LogoutPromptActivity yx.parrot.im.setting.myself.MoreSettingActivity
yx.parrot.im.setting.myself.MySettingActivity yx.parrot.im.setting.myself.MyselfCheckNetworkActivity yx.parrot.im.setting.myself.WaitingActivationActivity
yx.parrot.im.setting.myself.aboutme.AboutMeActivity yx.parrot.im.setting.myself.aboutme.ChangeNetWorkEnvActivity
yx.parrot.im.setting.myself.authorize.AuthorizeDeskTopOrWebDeviceLoginActivity yx.parrot.im.setting.myself.authorize.AuthorizeLoginResultActivity
yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity yx.parrot.im.setting.myself.chatsetting.ChatSettingCacheActivity
yx.parrot.im.setting.myself.help.WebLoadActivity yx.parrot.im.setting.myself.mydetails.EditMyUserNameActivity
yx.parrot.im.setting.myself.mydetails.EditNickNameActivity yx.parrot.im.setting.myself.privacysecurit.ActiveEmailActivity
yx.parrot.im.setting.myself.privacysecurit.AddBlacklistMemberActivity yx.parrot.im.setting.myself.privacysecurit.AuthAppActivity
yx.parrot.im.setting.myself.privacysecurit.BindingEmailActivity yx.parrot.im.setting.myself.privacysecurit.ChangeEmailActivity
yx.parrot.im.setting.myself.privacysecurit.contactverify.SetContactVerifyActivity yx.parrot.im.setting.wallet.AddBankActivity
yx.parrot.im.setting.wallet.AlipayPutForwardActivity yx.parrot.im.setting.wallet.BankCardPutForwardActivity yx.parrot.im.setting.wallet.BankNameActivity
yx.parrot.im.setting.wallet.BankPutforwardPayActivity yx.parrot.im.setting.wallet.CreateAlipayActivity yx.parrot.im.setting.wallet.CustomServiceActivity
yx.parrot.im.setting.wallet.ForgetPayPswActivity yx.parrot.im.setting.wallet.ModifyForgetPasswordActivity yx.parrot.im.setting.wallet.MyAlipayActivity
yx.parrot.im.setting.wallet.MyBankCardActivity yx.parrot.im.setting.wallet.PocketDetailActivity yx.parrot.im.setting.wallet.PocketMoneyActivity
yx.parrot.im.setting.wallet.PutForwardActivity yx.parrot.im.setting.wallet.PutForwardOrderActivity yx.parrot.im.setting.wallet.RechargeActivity
yx.parrot.im.virtual.LoginActivity yx.parrot.im.virtual.RealLoginActivity yx.parrot.im.virtual.VerifyActivity
app.parrot.im.message.ChatConversationListActivity app.parrot.im.message.StrangerChatConversationListActivity yx.parrot.im.api.LoadingLaunchActivity
yx.parrot.im.scan.ScanActivity yx.parrot.im.setting.myself.MyInfomationActivity yx.parrot.im.setting.myself.privacysecurit.PrivacySecurityActivity
yx.parrot.im.setting.myself.privacysecurit.UnlockGesturePwdActivity yx.parrot.im.setting.myself.privacysecurit.CreateGestureActivity
yx.parrot.im.setting.myself.privacysecurit.ReSetGesturePasswordActivity yx.parrot.im.setting.myself.privacysecurit.VerifyPwdActivity
yx.parrot.im.setting.myself.privacysecurit.ForgetPwdActivity yx.parrot.im.setting.myself.privacysecurit.MyBlacklistActivity
yx.parrot.im.setting.myself.chatsetting.GlobalChatRoomBackgroundSettingActivity yx.parrot.im.setting.myself.chatsetting.IndividualChatRoomBackgroundSettingActivity
yx.parrot.im.setting.myself.chatsetting.ChatBgPreviewActivity
yx.parrot.im.setting.myself.emotionshop.EmotionShopActivity yx.parrot.im.setting.myself.languagepackage.LanguageActivity
yx.parrot.im.setting.myself.msgsetting.SetMsgNotificationActivity yx.parrot.im.setting.crop.CropActivity yx.parrot.im.setting.editimage.EditImageActivity
yx.parrot.im.login.BindPhoneActivity yx.parrot.im.login.BindEmailActivity yx.parrot.im.personal.PersonDetailMoreActivity yx.parrot.im.personal.SecuredKeyActivity
parrot.im.contact.AddContactsActivity parrot.im.contact.AddContactsByPhoneNumberActivity app.parrot.im.chat.bottombar.SendContactActivity
yx.parrot.im.chat.file.DocumentSelectActivity yx.parrot.im.chat.location.SendLocationDetailAcitivity yx.parrot.im.redpacket.SetPayPswActivity
yx.parrot.im.setting.wallet.SetPayPasswordActivity yx.parrot.im.setting.wallet.RechargeOrderActivity yx.parrot.im.setting.wallet.RechargeDetailActivity
yx.parrot.im.setting.wallet.TransferRecordActivity yx.parrot.im.setting.wallet.bill.BillListActivity yx.parrot.im.setting.wallet.bill.MetooPayBillActivity'''.split()
for a in simple:
    A[a] = ''
adjust = ' android:windowSoftInputMode="adjustResize|stateHidden"'
A.update({
    'yx.parrot.im.chat.PersonalChatActivity': adjust,
    'yx.parrot.im.chat.securedchat.SecuredChatActivity': adjust,
    'yx.parrot.im.chat.groupchat.GroupChatActivity': adjust,
    'yx.parrot.im.login.SelectCountryActivity': ' android:windowSoftInputMode="adjustPan"',
    'yx.parrot.im.login.SelectNetworkCountryActivity': ' android:windowSoftInputMode="adjustPan"',
    'yx.parrot.im.mainview.MainTabActivity': ' android:launchMode="singleTask" android:screenOrientation="portrait"',
    'yx.parrot.im.game.GameScreenActivity': ' android:process=":game" android:theme="@style/AppGameTheme" android:configChanges="orientation|screenSize|keyboardHidden"',
    'yx.parrot.im.setting.myself.help.GameWebActivity': ' android:process=":game" android:configChanges="orientation|screenSize|keyboardHidden" android:hardwareAccelerated="true"',
    'yx.parrot.im.player.VideoPlayActivity': ' android:configChanges="orientation|screenSize"',
    'yx.parrot.im.redpacket.RedPacketsInputPayPswDialog': ' android:theme="@style/ActivityDialog" android:windowSoftInputMode="stateAlwaysVisible"',
    'yx.parrot.im.setting.wallet.utils.InputPayPswDialog': ' android:theme="@style/ActivityDialog" android:windowSoftInputMode="stateAlwaysVisible"',
    'yx.parrot.im.setting.myself.privacysecurit.AcceptJoinRoomInviteSettingActivity': ' android:theme="@android:style/Theme.Material.Light.NoActionBar"',
    'yx.parrot.im.setting.wallet.WalletActivity': ' android:theme="@style/AppWalletTheme"',
    'yx.parrot.im.share.ToShareLaunchActivity': ' android:exported="true"',
})
LAUNCHERS = ['yx.parrot.im.splash.SplashActivity']
SHARE = ['yx.parrot.im.login.ShareActivity']
services = {
    'yx.parrot.im.service.MessageService': '',
    'yx.parrot.im.service.DownloadService': '',
    'yx.parrot.im.setting.myself.aboutme.ApkDownloadService': '',
    'yx.parrot.im.widget.floatingview.CustomFloatingViewService': '',
    'yx.parrot.im.service.keeplive.LoveSyncService': '''
            <intent-filter><action android:name="android.content.SyncAdapter" /></intent-filter>
            <meta-data android:name="android.content.SyncAdapter" android:resource="@xml/syncadapter" />
        ''',
    'yx.parrot.im.messagepush.fcm.MyFirebaseMessagingService': '''
            <intent-filter><action android:name="com.google.firebase.MESSAGING_EVENT" /></intent-filter>
        ''',
    'yx.parrot.im.messagepush.fcm.MyJobService': '''
            <intent-filter><action android:name="com.firebase.jobdispatcher.ACTION_EXECUTE" /></intent-filter>
        ''',
}
receivers = {
    'yx.parrot.im.notification.NotificationClickReceiver': '',
    'yx.parrot.im.service.AlarmReceiver': '''
            <intent-filter><action android:name="yx.parrot.im.service.AlarmReceiver" /></intent-filter>
        ''',
    'yx.parrot.im.service.NetworkChangeReceiver': '''
            <intent-filter><action android:name="android.net.conn.CONNECTIVITY_CHANGE" /></intent-filter>
        ''',
    'yx.parrot.im.messagepush.xgpush.XGMessageReceiver': '''
            <intent-filter>
                <action android:name="com.tencent.android.tpush.action.PUSH_MESSAGE" />
                <action android:name="com.tencent.android.tpush.action.FEEDBACK" />
            </intent-filter>
        ''',
    'yx.parrot.im.messagepush.hwpush.MetooHwPushMessageReceiver': '''
            <intent-filter>
                <action android:name="com.huawei.android.push.intent.REGISTRATION" />
                <action android:name="com.huawei.android.push.intent.RECEIVE" />
                <action android:name="com.huawei.android.push.intent.CLICK" />
                <action android:name="com.huawei.intent.action.PUSH_STATE" />
            </intent-filter>
        ''',
}
exported_recv = {'yx.parrot.im.messagepush.xgpush.XGMessageReceiver', 'yx.parrot.im.messagepush.hwpush.MetooHwPushMessageReceiver'}
def name(fqn):
    return fqn[len(P):] if fqn.startswith(P + '.') else fqn
out = []
out.append('''<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="yx.parrot.im">

    <uses-sdk android:minSdkVersion="17" android:targetSdkVersion="26" />

    <uses-permission android:name="android.permission.INTERNET" />
    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
    <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
    <uses-permission android:name="android.permission.READ_CONTACTS" />
    <uses-permission android:name="android.permission.WRITE_CONTACTS" />
    <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
    <uses-permission android:name="android.permission.CAMERA" />
    <uses-permission android:name="android.permission.RECORD_AUDIO" />
    <uses-permission android:name="android.permission.MODIFY_AUDIO_SETTINGS" />
    <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
    <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
    <uses-permission android:name="android.permission.VIBRATE" />
    <uses-permission android:name="android.permission.WAKE_LOCK" />
    <uses-permission android:name="android.permission.DISABLE_KEYGUARD" />
    <uses-permission android:name="android.permission.SYSTEM_ALERT_WINDOW" />
    <uses-permission android:name="android.permission.REQUEST_INSTALL_PACKAGES" />
    <uses-permission android:name="android.permission.GET_ACCOUNTS" />
    <uses-permission android:name="android.permission.AUTHENTICATE_ACCOUNTS" android:maxSdkVersion="22" />
    <uses-permission android:name="android.permission.READ_SYNC_SETTINGS" />
    <uses-permission android:name="android.permission.WRITE_SYNC_SETTINGS" />
    <uses-feature android:name="android.hardware.camera" android:required="false" />
''')
app_name = 'yx.parrot.im.mainview.ShanliaoApplication'
theme = os.path.exists('src/main/res/values') and any('name="AppThemMD"' in open(os.path.join('src/main/res/values', f)).read() for f in os.listdir('src/main/res/values'))
attrs = ''
if in_build(app_name):
    attrs += '\n        android:name=".mainview.ShanliaoApplication"'
if theme:
    attrs += '\n        android:theme="@style/AppThemMD"'
out.append(f'''    <application{attrs}
        android:label="@string/app_name"
        android:largeHeap="true"
        android:usesCleartextTraffic="true">
        <meta-data android:name="channel_id" android:value="official" />
        <meta-data android:name="com.google.android.gms.version" android:value="@integer/google_play_services_version" />
''')
if in_build('yx.parrot.im.utils.Glide.progress.ProgressGlideModule'):
    out.append('        <meta-data android:name="yx.parrot.im.utils.Glide.progress.ProgressGlideModule" android:value="GlideModule" />\n')
for l in LAUNCHERS:
    if in_build(l):
        out.append(f'''        <activity android:name="{name(l)}" android:exported="true" android:screenOrientation="portrait">
            <intent-filter>
                <action android:name="android.intent.action.MAIN" />
                <category android:name="android.intent.category.LAUNCHER" />
            </intent-filter>
            <intent-filter>
                <action android:name="android.intent.action.VIEW" />
                <category android:name="android.intent.category.DEFAULT" />
                <category android:name="android.intent.category.BROWSABLE" />
                <data android:scheme="https" android:host="s.chatapp.example" android:pathPrefix="/g/" />
            </intent-filter>
        </activity>
''')
for a in SHARE:
    if in_build(a):
        out.append(f'''        <activity android:name="{name(a)}" android:exported="true">
            <intent-filter>
                <action android:name="android.intent.action.SEND" />
                <action android:name="android.intent.action.SEND_MULTIPLE" />
                <category android:name="android.intent.category.DEFAULT" />
                <data android:mimeType="*/*" />
            </intent-filter>
        </activity>
''')
for a in sorted(A):
    if in_build(a):
        out.append(f'        <activity android:name="{name(a)}"{A[a]} />\n')
for s, body in services.items():
    if in_build(s):
        exp = 'true' if 'SyncAdapter' in body or 'Authenticator' in body else 'false'
        out.append(f'        <service android:name="{name(s)}" android:exported="{exp}"' + (f'>{body}</service>\n' if body else ' />\n'))
for r, body in receivers.items():
    if in_build(r):
        exp = 'true' if r in exported_recv else 'false'
        out.append(f'        <receiver android:name="{name(r)}" android:exported="{exp}"' + (f'>{body}</receiver>\n' if body else ' />\n'))
if os.path.exists('src/main/res/xml/file_paths.xml'):
    out.append('''        <provider android:name="android.support.v4.content.FileProvider" android:authorities="yx.parrot.im.provider"
            android:exported="false" android:grantUriPermissions="true">
            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths" />
        </provider>
''')
if in_build('yx.parrot.im.service.keeplive.LoveAccountProvider'):
    out.append('''        <provider android:name=".service.keeplive.LoveAccountProvider"
            android:authorities="yx.parrot.im.liao.sync.authority" android:exported="false" android:syncable="true" />
''')
out.append('    </application>\n</manifest>\n')
open('src/main/AndroidManifest.xml', 'w').write(''.join(out))
