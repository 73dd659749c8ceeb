/*
 * Group picker that returns the chosen group to its caller as an Activity result (RESULT_OK with
 * the params_* extras) and then finishes. Choosing a user or a secured chat does nothing.
 */
package yx.parrot.im.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MyGroupForwardMessageActivity extends MyGroupForShareActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForwardMessage();
	}

	public void setForwardMessage() {
		
		
	}
	
	@Override
	public void onSelectedUser(boolean mode, long user_id, String group_name, String iconUrl) {
		
	}

	@Override
	public void onSelectedGroup(boolean mode, long group_id, String group_name, String iconUrl) {
		setResult(mode,group_id,group_name,iconUrl);
	}

	@Override
	public void onSelectedSecured(boolean pinned, long target_id, long group_id, String name, String iconUrl) {

	}
	
	/**
	 * The boolean is stored under "params_mode", the id under "params_group_id", and the name and
	 * icon URL under their own keys. finish() follows so the caller receives the result at once.
	 */
	public void setResult(boolean param,long id,String name,String iconUrl){
		Intent result = new Intent();
		result.putExtra("params_mode", param);
		result.putExtra("params_group_id", id);
		result.putExtra("params_name", name);
		result.putExtra("params_icon_url", iconUrl);

		setResult(Activity.RESULT_OK,result);
		finish();
	}
	
}
