/*
 * Parses a nested settings message into flat fields from the carLight, atmosphereLight, outVolume,
 * doorHeight, seatStatus and outRearviewMirror groups, then exposes them through plain getters.
 * All parsing happens in initByJson, which the constructor calls. A missing group or key throws
 * JSONException out of the constructor, so no partly built object reaches the caller. Flag values
 * and the delay time arrive as strings and pass through Utils helpers, while the other numeric
 * settings are read directly as ints. Unlike the other model types here, this one has no Parcel
 * support.
 */
package com.brinorix.tbox.model;

import com.brinorix.tbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TspSettingData {

	//carLight
	private int delayOpenMainLightTime;
	private boolean searchLight;
	private boolean turnLight;
	//atmosphereLight
	private String atmosphereLightColor;
	private boolean bothsidesAtmosphereLight;
	private boolean middleAtmosphereLight;
	private boolean topAtmosphereLight;
	//outVolume
	private boolean aroundDalogueSound;
	private boolean lowspeedWarnerFrontSound;
	private boolean lowspeedWarnerReversingSound; 
	private int outVolume;
	/**
	 * Created once with the object. initByJson adds to it, and getSearchSongs hands out this same
	 * list.
	 */
	private List<String> searchSongs = new ArrayList<String>();
	private boolean searchSoundStatus;
	//doorHeight
	private int backDoorHeight;
	//seatStatus
	private int lnvPosition;
	private int shvPosition;
	private int slvPosition;
	private int snvPosition;
	//outRearviewMirror
	private boolean ormFold;
	private boolean ormRevDown;
	private int lrmevpn;
	private int lrmehpn;
	private int rrmevpn;
	private int rrmehpn;
	private int lrmevpd;
	private int lrmehpd;
	private int rrmevpd;
	private int rrmehpd;
	
	public TspSettingData(JSONObject obj) throws JSONException {
		initByJson(obj);
	}

	/**
	 * Every group sits under the top-level message object, and getJSONObject throws if message or
	 * any group is absent. The first failure stops the rest, so the fields that come after it keep
	 * their earlier values.
	 */
	public void initByJson(JSONObject obj) throws JSONException {
		JSONObject tmpObj = obj.getJSONObject("message");
		JSONObject carLight = tmpObj.getJSONObject("carLight");
		// These values are read as strings and converted by the Utils helpers rather than by
		// getBoolean or getInt, so the spellings they accept are set by those helpers.
		this.delayOpenMainLightTime = Utils.getDelayTime(carLight.getString("delayOpenMainLightTime"));
		this.searchLight = Utils.getBoolean(carLight.getString("searchLight"));
		this.turnLight = Utils.getBoolean(carLight.getString("turnLight"));
		
		JSONObject atmosphereLight = tmpObj.getJSONObject("atmosphereLight");
		this.atmosphereLightColor = atmosphereLight.getString("atmosphereLightColor");
		this.bothsidesAtmosphereLight = Utils.getBoolean(atmosphereLight.getString("bothsidesAtmosphereLight"));
		this.middleAtmosphereLight = Utils.getBoolean(atmosphereLight.getString("middleAtmosphereLight"));
		this.topAtmosphereLight = Utils.getBoolean(atmosphereLight.getString("topAtmosphereLight"));
		
		JSONObject outVolume = tmpObj.getJSONObject("outVolume");
		this.aroundDalogueSound = Utils.getBoolean(outVolume.getString("aroundDalogueSound"));
		this.lowspeedWarnerFrontSound = Utils.getBoolean(outVolume.getString("lowspeedWarnerFrontSound"));
		this.lowspeedWarnerReversingSound = Utils.getBoolean(outVolume.getString("lowspeedWarnerReversingSound"));
		// outVolume is both the group name and an int key inside that group. The local JSONObject
		// shadows the field, so the field has to be written as this.outVolume.
		this.outVolume = outVolume.getInt("outVolume");
		// searchSongs holds JSON array text inside a string, so it is read as a string and then
		// parsed a second time. For example, ["a","b"] appends a and then b in that order, and
		// malformed text throws JSONException.
		String searchSongs = outVolume.getString("searchSongs");
		JSONArray songsObj = new JSONArray(searchSongs);
		for(int i = 0; i < songsObj.length(); i++) {
			this.searchSongs.add(songsObj.getString(i));
		}
		this.searchSoundStatus = Utils.getBoolean(outVolume.getString("searchSoundStatus"));
		
		JSONObject doorHeight = tmpObj.getJSONObject("doorHeight");
		this.backDoorHeight = doorHeight.getInt("backDoorHeight");
		
		JSONObject seatStatus = tmpObj.getJSONObject("seatStatus");
		this.lnvPosition = seatStatus.getInt("lnvPosition");
		this.shvPosition = seatStatus.getInt("shvPosition");
		this.slvPosition = seatStatus.getInt("slvPosition");
		this.snvPosition = seatStatus.getInt("snvPosition");
		
		JSONObject outRearviewMirror = tmpObj.getJSONObject("outRearviewMirror");
		this.ormFold = Utils.getBoolean(outRearviewMirror.getString("ormFold"));
		// The JSON key is ormReversingDown, while the field is shortened to ormRevDown.
		this.ormRevDown = Utils.getBoolean(outRearviewMirror.getString("ormReversingDown"));
		// The eight mirror values are read as raw ints with no range check, each from the key of
		// the same name.
		this.lrmevpn = outRearviewMirror.getInt("lrmevpn");
		this.lrmehpn = outRearviewMirror.getInt("lrmehpn");
		this.rrmevpn = outRearviewMirror.getInt("rrmevpn");
		this.rrmehpn = outRearviewMirror.getInt("rrmehpn");
		this.lrmevpd = outRearviewMirror.getInt("lrmevpd");
		this.lrmehpd = outRearviewMirror.getInt("lrmehpd");
		this.rrmevpd = outRearviewMirror.getInt("rrmevpd");
		this.rrmehpd = outRearviewMirror.getInt("rrmehpd");
	}
	
	public int getDelayOpenMainLightTime() {
		return this.delayOpenMainLightTime;
	}
	
	public boolean getSearchLight() {
		return this.searchLight;
	}
	
	public boolean getTurnLight() {
		return this.turnLight;
	}
	
	public String getAtmosphereLightColor() {
		return this.atmosphereLightColor;
	}
	
	public boolean getBothsidesAtmosphereLight() {
		return this.bothsidesAtmosphereLight;
	}
	
	public boolean getMiddleAtmosphereLight() {
		return this.middleAtmosphereLight;
	}
	
	public boolean getTopAtmosphereLight() {
		return this.topAtmosphereLight;
	}
	
	public boolean getAroundDalogueSound() {
		return this.aroundDalogueSound;
	}
	
	public boolean getLowspeedWarnerFrontSound() {
		return this.lowspeedWarnerFrontSound;
	}
	
	public boolean getLowspeedWarnerReversingSound() {
		return this.lowspeedWarnerReversingSound;
	}
	
	public int getOutVolume() {
		return this.outVolume;
	}
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<String> getSearchSongs() {
		return this.searchSongs;
	}
	
	public boolean getSearchSoundStatus() {
		return this.searchSoundStatus;
	}
	
	public int getBackDoorHeight() {
		return this.backDoorHeight;
	}
	
	public int getLnvPosition() {
		return this.lnvPosition;
	}
	
	public int getShvPosition() {
		return this.shvPosition;
	}
	
	public int getSlvPosition() {
		return this.slvPosition;
	}
	
	public int getSnvPosition() {
		return this.snvPosition;
	}
	
	public boolean getOrmFold() {
		return this.ormFold;
	}
	
	public boolean getOrmRevDown() {
		return this.ormRevDown;
	}
	
	public int getLrmevpn() {
		return this.lrmevpn;
	}
	
	public int getLrmehpn() {
		return this.lrmehpn;
	}
	
	public int getRrmevpn() {
		return this.rrmevpn;
	}
	
	public int getRrmehpn() {
		return this.rrmehpn;
	}
	
	public int getLrmevpd() {
		return this.lrmevpd;
	}
	
	public int getLrmehpd() {
		return this.lrmehpd;
	}
	
	public int getRrmevpd() {
		return this.rrmevpd;
	}
	
	public int getRrmehpd() {
		return this.rrmehpd;
	}
}
