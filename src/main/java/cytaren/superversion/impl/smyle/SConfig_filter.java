/*
 * Builds a query over SConfig records by adding conditions and sort keys to the inherited clauses
 * and order collections and by flipping the inherited reverse flag. Every method returns this so
 * calls chain, as in new SConfig_filter().serverNameEquals(name).orderByClientID(). Each condition
 * pairs a field handle from SConfig with a value, and the case-insensitive variants put a
 * lower-casing step in front of the field. createElement supplies the base class with blank
 * SConfig objects.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.meta.Cascade;
import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.ToLowerCase;

public class SConfig_filter extends Filter<SConfig> {
	
	/**
	 * Each call adds one more clause and does not replace earlier ones; the int argument is boxed
	 * to Integer to match the handle's type.
	 */
	public SConfig_filter mruWorkAreaEquals( int mruWorkAreaValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_mruWorkArea, 
			mruWorkAreaValue
			));
		return this;
	}
	/**
	 * Compares the stored name exactly, so Host does not match host; serverNameEqualsIgnoreCase
	 * covers that case.
	 */
	public SConfig_filter serverNameEquals( String serverNameValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_serverName, 
			serverNameValue
			));
		return this;
	}
	public SConfig_filter serverNameEqualsIgnoreCase( String serverNameValue ) {
		// Lower-cases both sides: the stored name through a Cascade of the field handle and
		// ToLowerCase, and the argument through String.toLowerCase. So Build matches a stored
		// BUILD. A null argument throws NullPointerException before any clause is added.
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			new Cascade<SConfig, String, String>( 
				cytaren.superversion.impl.smyle.SConfig.f_serverName, 
				ToLowerCase.INSTANCE ),
			serverNameValue.toLowerCase()
			));
		return this;
	}
	public SConfig_filter remoteProjectNameEquals( String remoteProjectNameValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_remoteProjectName, 
			remoteProjectNameValue
			));
		return this;
	}
	public SConfig_filter remoteProjectNameEqualsIgnoreCase( String remoteProjectNameValue ) {
		// Uses the same lower-casing on both sides as serverNameEqualsIgnoreCase, applied to
		// remoteProjectName; a null argument throws NullPointerException.
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			new Cascade<SConfig, String, String>( 
				cytaren.superversion.impl.smyle.SConfig.f_remoteProjectName, 
				ToLowerCase.INSTANCE ),
			remoteProjectNameValue.toLowerCase()
			));
		return this;
	}
	public SConfig_filter remoteUserEquals( String remoteUserValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_remoteUser, 
			remoteUserValue
			));
		return this;
	}
	public SConfig_filter remoteUserEqualsIgnoreCase( String remoteUserValue ) {
		// Uses the same lower-casing on both sides, applied to remoteUser; a null argument throws
		// NullPointerException.
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			new Cascade<SConfig, String, String>( 
				cytaren.superversion.impl.smyle.SConfig.f_remoteUser, 
				ToLowerCase.INSTANCE ),
			remoteUserValue.toLowerCase()
			));
		return this;
	}
	public SConfig_filter remotePassEquals( String remotePassValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_remotePass, 
			remotePassValue
			));
		return this;
	}
	public SConfig_filter remotePassEqualsIgnoreCase( String remotePassValue ) {
		// Uses the same lower-casing on both sides, applied to remotePass; a null argument throws
		// NullPointerException.
		clauses.add(new Filter.FunctionEquals<SConfig, String>( this, 
			new Cascade<SConfig, String, String>( 
				cytaren.superversion.impl.smyle.SConfig.f_remotePass, 
				ToLowerCase.INSTANCE ),
			remotePassValue.toLowerCase()
			));
		return this;
	}
	/**
	 * The int fields have exact-match clauses only, with the argument boxed to Integer.
	 */
	public SConfig_filter lastMarkerChangeEquals( int lastMarkerChangeValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_lastMarkerChange, 
			lastMarkerChangeValue
			));
		return this;
	}
	public SConfig_filter clientIDEquals( int clientIDValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_clientID, 
			clientIDValue
			));
		return this;
	}
	public SConfig_filter lastClientIDEquals( int lastClientIDValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_lastClientID, 
			lastClientIDValue
			));
		return this;
	}
	public SConfig_filter lastMetaUploadEquals( int lastMetaUploadValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_lastMetaUpload, 
			lastMetaUploadValue
			));
		return this;
	}
	public SConfig_filter lastMetaDownloadEquals( int lastMetaDownloadValue ) {
		clauses.add(new Filter.FunctionEquals<SConfig, Integer>( this, 
			cytaren.superversion.impl.smyle.SConfig.f_lastMetaDownload, 
			lastMetaDownloadValue
			));
		return this;
	}
	/**
	 * Each orderBy method adds one field handle to the inherited order collection per call, so
	 * several calls add several sort keys.
	 */
	public SConfig_filter orderByMruWorkArea() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_mruWorkArea );
		return this;
	}
	public SConfig_filter orderByServerName() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_serverName );
		return this;
	}
	public SConfig_filter orderByRemoteProjectName() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_remoteProjectName );
		return this;
	}
	public SConfig_filter orderByRemoteUser() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_remoteUser );
		return this;
	}
	public SConfig_filter orderByRemotePass() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_remotePass );
		return this;
	}
	public SConfig_filter orderByLastMarkerChange() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_lastMarkerChange );
		return this;
	}
	public SConfig_filter orderByClientID() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_clientID );
		return this;
	}
	public SConfig_filter orderByLastClientID() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_lastClientID );
		return this;
	}
	public SConfig_filter orderByLastMetaUpload() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_lastMetaUpload );
		return this;
	}
	public SConfig_filter orderByLastMetaDownload() {
		order.add( cytaren.superversion.impl.smyle.SConfig.f_lastMetaDownload );
		return this;
	}
	/**
	 * Toggles rather than sets the flag, so two calls cancel out and restore the starting
	 * direction.
	 */
	public SConfig_filter reverse() {
		reverse = !reverse;
		return this;
	}
	/**
	 * Returns a new SConfig with default values (zero ints and null strings) for the base Filter.
	 */
	protected SConfig createElement() {
		return new SConfig();
	}
}
