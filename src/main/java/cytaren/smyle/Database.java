package cytaren.smyle;

import cytaren.smyle.meta.Filter;
import cytaren.smyle.meta.Struct;
import cytaren.smyle.meta.StructInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.artsProject.mcop.Buffer;

/**
 * A small struct store: one table per struct type, rows kept in insertion order. With a directory,
 * each table is the file named after its struct, one row per line in the struct's hex form; a new
 * row is appended, a change or removal rewrites the file. Without one, the tables live in memory. Rows handed in and out are
 * copies, so callers never share the store's own rows.
 */
public class Database {
	private final File dir;
	private final Map<StructInfo<?>, List<Struct<?>>> tables = new HashMap<StructInfo<?>, List<Struct<?>>>();

	/** @param dir the directory holding the tables, or null to keep them in memory */
	public Database(File dir) {
		this.dir = dir;
	}

	public <T extends Struct<T>> List<T> select(StructInfo<T> type, Filter<T> filter) {
		List<T> result = new ArrayList<T>();
		for (T row : filter.select(rows(type)))
			result.add(copy(type, row));
		return result;
	}

	/** The first row the filter gives, or null. */
	public <T extends Struct<T>> T selectFirst(StructInfo<T> type, Filter<T> filter) {
		List<T> rows = select(type, filter);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Adds a row. A table whose first column is autoincrement gives a row with id 0 the next free id.
	 * @return the stored row's copy, with its id
	 */
	public <T extends Struct<T>> T insert(StructInfo<T> type, T row) {
		List<T> rows = rows(type);
		row = copy(type, row);
		if (type.typeDef.contents.get(0).hints.contains("autoincrement") && row.getField(0).equals(0)) {
			int id = 0;
			for (T r : rows)
				id = Math.max(id, (Integer) r.getField(0));
			row.setField(0, new Integer(id + 1));
		}
		rows.add(row);
		if (dir != null)
			try {
				// a new row is appended; only changes and removals rewrite the table
				Files.write(file(type).toPath(), (row.toHex() + "\n").getBytes(StandardCharsets.US_ASCII), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			} catch (IOException e) {
				throw new SmyleIOException("Cannot write " + file(type), e);
			}
		return copy(type, row);
	}

	/** Replaces the row with the same first column (its id). */
	public <T extends Struct<T>> void update(StructInfo<T> type, T row) {
		List<T> rows = rows(type);
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).getField(0).equals(row.getField(0)))
				rows.set(i, copy(type, row));
		save(type);
	}

	/** Removes the rows the filter gives. */
	public <T extends Struct<T>> void delete(StructInfo<T> type, Filter<T> filter) {
		rows(type).removeAll(filter.select(rows(type)));
		save(type);
	}

	/** True if the table has been written. */
	public boolean hasTable(StructInfo<?> type) {
		return dir != null ? file(type).exists() : tables.containsKey(type);
	}

	/** Removes a table and its file. */
	public void dropTable(StructInfo<?> type) {
		tables.remove(type);
		if (dir != null)
			file(type).delete();
	}

	private <T extends Struct<T>> T copy(StructInfo<T> type, T row) {
		return type.demarshaller.read(new Buffer(row.toHex()));
	}

	@SuppressWarnings("unchecked")
	private <T extends Struct<T>> List<T> rows(StructInfo<T> type) {
		List<T> rows = (List<T>) (List<?>) tables.get(type);
		if (rows == null) {
			rows = new ArrayList<T>();
			if (dir != null && file(type).exists())
				try {
					for (String line : Files.readAllLines(file(type).toPath(), StandardCharsets.US_ASCII))
						if (line.length() > 0)
							rows.add(type.demarshaller.read(new Buffer(line)));
				} catch (IOException e) {
					throw new SmyleIOException("Cannot read " + file(type), e);
				}
			tables.put(type, (List<Struct<?>>) (List<?>) rows);
		}
		return rows;
	}

	private File file(StructInfo<?> type) {
		return new File(dir, type.typeDef.name);
	}

	private void save(StructInfo<?> type) {
		if (dir == null)
			return;
		StringBuilder sb = new StringBuilder();
		for (Struct<?> row : tables.get(type))
			sb.append(row.toHex()).append('\n');
		try {
			File tmp = new File(dir, type.typeDef.name + ".tmp");
			Files.write(tmp.toPath(), sb.toString().getBytes(StandardCharsets.US_ASCII));
			Files.move(tmp.toPath(), file(type).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SmyleIOException("Cannot write " + file(type), e);
		}
	}
}
