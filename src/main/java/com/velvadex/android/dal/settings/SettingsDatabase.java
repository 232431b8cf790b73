/*
 * Opens the settings SQLite database through ORMLite and hands out one DAO per settings area. The
 * constructor first builds the inner open helper. It then asks getOrm for a RuntimeExceptionDao
 * per entity class, each with its own LRU object cache, and wraps those in the area DAOs. When the
 * helper creates or upgrades the file, it passes the version pair to each area DAO's onUpgrade in
 * a fixed order, then drops retired tables for specific target versions. As a Singleton, one
 * instance and its helper are shared by everything injected from the same graph.
 */
package com.velvadex.android.dal.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.LruObjectCache;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.PedometerSettings;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The Database class used to put/get data to/from SQLite.
 */
@Singleton
public class SettingsDatabase extends AbstractDatabase {
	protected final static String DATABASE_NAME = "settings.db";
	private SettingsDatabaseHelper helper;
	
	private VoiceSettingsDao voiceSettingsDao;
	private FitSettingsDao fitSettingsDao;
	private GearSettingsDao gearSettingsDao;
	private SensorSettingsDao sensorSettingsDao;
	private RecordSettingsDao recordSettingsDao;
	private FeedSettingsDao feedSettingsDao;
	private PoiSettingsDao poiSettingsDao;
	
	@SuppressWarnings("unchecked")
	@Inject
	public SettingsDatabase(@ForApplication Context context, AppConfig appConfig, EventBus eventBus){
		// The helper must exist before the DAO lines below, because getOrm reads it. The protected
		// name and version getters are called here, during construction, so an override in a
		// subclass runs before that subclass's own fields are set.
		helper = new SettingsDatabaseHelper(context, getDatabaseFilename(), getDatabaseVersion());
		// VoiceSettingsDao takes three ORMLite DAOs, one each for voice, coaching and feedback
		// rows, plus the event bus.
		voiceSettingsDao = new VoiceSettingsDao(getOrm(VoiceSettings.class),  getOrm(CoachingSettings.class), getOrm(FeedbackSettings.class), eventBus);
		fitSettingsDao = new FitSettingsDao(getOrm(FitSettings.class));
		gearSettingsDao = new GearSettingsDao(getOrm(GearSettings.class));
		sensorSettingsDao = new SensorSettingsDao(getOrm(PedometerSettings.class));			
		recordSettingsDao = new RecordSettingsDao(getOrm(RecordSettings.class), eventBus);
		feedSettingsDao = new FeedSettingsDao(getOrm(FeedSettings.class));
		poiSettingsDao = new PoiSettingsDao(getOrm(PoiSettings.class), appConfig);
	}
	
	@SuppressWarnings("unchecked")
	protected <D extends RuntimeExceptionDao<T, Long>, T> D getOrm(Class<T> cls){
		D orm = (D) helper.getRuntimeExceptionDao(cls);
		orm.setObjectCache(new LruObjectCache(10));
		return orm;
	}

	protected String getDatabaseFilename() {
		return DATABASE_NAME;
	}

	protected int getDatabaseVersion() {
		return SettingsDatabaseHelper.DATABASE_VERSION;
	}
	
	public VoiceSettingsDao getVoiceSettingsDao() {
		return voiceSettingsDao;
	}
	
	public FitSettingsDao getFitSettingsDao() {
		return fitSettingsDao;
	}

	public GearSettingsDao getGearSettingsDao() {
		return gearSettingsDao;
	}
	
	public SensorSettingsDao getSensorSettingsDao() {
		return sensorSettingsDao;
	}
	
	public RecordSettingsDao getRecordSettingsDao() {
		return recordSettingsDao;
	}
	
	public FeedSettingsDao getFeedSettingsDao() {
		return feedSettingsDao;
	}
	
	public PoiSettingsDao getPoiSettingsDao() {
		return poiSettingsDao;
	}
	
	protected class SettingsDatabaseHelper extends AbstractDatabaseOpenHelper {
		/**
		 * Schema version handed to the helper; raising it makes the platform call onUpgrade with
		 * the stored version as oldVersion.
		 */
		protected static final int DATABASE_VERSION = 21;
		
		public SettingsDatabaseHelper(Context context, String databaseName, int databaseVersion) {
			super(context, databaseName, null, databaseVersion);
		}
		
		/**
		 * A brand new file goes through the same path as an upgrade from version 0 to 21, so every
		 * DAO sees oldVersion 0.
		 */
		@Override
		public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
			// Make a call to update with the oldVersion as 0
			onUpgrade(sqliteDatabase, connectionSource, 0, DATABASE_VERSION);
		}			
		
		@Override
		public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {			
			voiceSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			poiSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			recordSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			fitSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			gearSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			sensorSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
			feedSettingsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);

			// These drops test only the target version: an upgrade from 17 to 18 drops
			// recordAudioAd, and one from 18 to 19 drops premiumStatus. IF EXISTS keeps the
			// statement from failing when the table is absent.
			if (newVersion == 18) {
				sqliteDatabase.execSQL("DROP TABLE IF EXISTS recordAudioAd");
			}

			if (newVersion == 19) {
				sqliteDatabase.execSQL("DROP TABLE IF EXISTS premiumStatus");
			}
		}
	}
}
