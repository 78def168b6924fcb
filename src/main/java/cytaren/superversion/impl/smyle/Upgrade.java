/*
 * Brings a project's tables to the current structs by copying rows into the new tables. Each step
 * builds a converter from the old struct's field accessors plus functions for fields that are new,
 * inserts every converted row and then drops the old table. The state steps run in order, so one
 * call takes a SState5 table through SState6 to SState8. The marker step is independent of them
 * and looks up users in the same database.
 */
package cytaren.superversion.impl.smyle;

import cytaren.smyle.Database;
import cytaren.smyle.meta.ComparableBoolean;
import cytaren.smyle.meta.Function;
import cytaren.superversion.api.PatternTypes;

import java.util.ArrayList;

/**
 * Converts the tables of older struct versions to the current ones: SState5 to SState6 (ignored
 * paths become Ignore patterns), SState6 to SState8 (SFile3 to SFile4, no user), SMarkerChange to
 * SMarkerChange2 (user id to user name). A table already current is left as it is.
 */
class Upgrade {
	private final Database db;

	Upgrade(Database db) {
		this.db = db;
	}

	void run() {
		if (db.hasTable(SState5.getTypeInfo())) {
			// The arguments follow SState6's field order; the two functions giving 0 fill its two
			// Integer fields after minor.
			Function<SState5, SState6> convert = new SState6_constructor<SState5>(SState5.f_id, SState5.f_type, SState5.f_date,
					SState5.f_previousState, SState5.f_changeSet, SState5.f_remoteID, SState5.f_major, SState5.f_minor,
					new Function<SState5, Integer>() {
						public Integer of(SState5 s) {
							return 0;
						}
					}, new Function<SState5, Integer>() {
						public Integer of(SState5 s) {
							return 0;
						}
					}, SState5.f_contentsCache, new Function<SState5, ArrayList<SPattern>>() {
						public ArrayList<SPattern> of(SState5 s) {
							ArrayList<SPattern> patterns = new ArrayList<SPattern>();
							// Each ignored path becomes one IGNORE pattern, in the same order.
							for (String path : s.ignoredPathsCache)
								patterns.add(new SPattern(path, PatternTypes.IGNORE));
							return patterns;
						}
					});
			// The old table is dropped only after every row has been copied.
			for (SState5 s : db.select(SState5.getTypeInfo(), new SState5_filter()))
				db.insert(SState6.getTypeInfo(), convert.of(s));
			db.dropTable(SState5.getTypeInfo());
		}
		if (db.hasTable(SState6.getTypeInfo())) {
			// Declared final so the anonymous converter below can use it; every old file gets a
			// binary flag of false.
			final Function<SFile3, SFile4> file = new SFile4_constructor<SFile3>(SFile3.f_path, SFile3.f_contentsDataRef,
					SFile3.f_fingerprint, SFile3.f_major, SFile3.f_minor, SFile3.f_date, new Function<SFile3, ComparableBoolean>() {
						public ComparableBoolean of(SFile3 f) {
							return ComparableBoolean.FALSE;
						}
					});
			Function<SState6, SState8> convert = new SState8_constructor<SState6>(SState6.f_id, SState6.f_type, SState6.f_date,
					SState6.f_previousState, SState6.f_changeSet, SState6.f_remoteID, SState6.f_major, SState6.f_minor,
					SState6.f_client, SState6.f_clientState, new Function<SState6, String>() {
						public String of(SState6 s) {
							// Converted states carry no user name.
							return null;
						}
					}, new Function<SState6, ArrayList<SFile4>>() {
						public ArrayList<SFile4> of(SState6 s) {
							ArrayList<SFile4> files = new ArrayList<SFile4>();
							// File rows are converted one by one, keeping the list's order.
							for (SFile3 f : s.contentsCache)
								files.add(file.of(f));
							return files;
						}
					}, SState6.f_patternCache);
			for (SState6 s : db.select(SState6.getTypeInfo(), new SState6_filter()))
				db.insert(SState8.getTypeInfo(), convert.of(s));
			db.dropTable(SState6.getTypeInfo());
		}
		if (db.hasTable(SMarkerChange.getTypeInfo())) {
			Function<SMarkerChange, SMarkerChange2> convert = new SMarkerChange2_constructor<SMarkerChange>(SMarkerChange.f_id,
					SMarkerChange.f_date, SMarkerChange.f_marker, SMarkerChange.f_oldState, SMarkerChange.f_newState, new Function<SMarkerChange, String>() {
						public String of(SMarkerChange c) {
							// The old change holds a user id; a user no longer in the table yields
							// a null name.
							SUser user = db.selectFirst(SUser.getTypeInfo(), new SUser_filter().idEquals(c.user));
							return user == null ? null : user.name;
						}
					});
			for (SMarkerChange c : db.select(SMarkerChange.getTypeInfo(), new SMarkerChange_filter()))
				db.insert(SMarkerChange2.getTypeInfo(), convert.of(c));
			db.dropTable(SMarkerChange.getTypeInfo());
		}
	}
}
