/*
 * Expands a word with synonyms read from a dictionary file. read loads all entries into an array,
 * and expand then binary-searches that array, either by name alone or by name and level, and
 * collects the neighbouring entries that also match. expand therefore requires a successful read
 * beforehand and entries sorted by name and then by level.
 */
package calnoria.client;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class Dictionary {
	/**
	 * Must be sorted by name, then by level within a name, or the binary searches can miss
	 * entries.
	 */
	private WordItem[] items;

	public Dictionary() {
	};

	// first line holds the entry count, then one "name level value" entry per line
	public int read(String path) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			String line;
			int count = 0;

			line = reader.readLine();
			// The count must equal the number of entry lines; extra lines overflow the array,
			// which is caught below and makes read return -1.
			items = new WordItem[Integer.parseInt(line)];

			while ((line = reader.readLine()) != null) {
				// Splitting on spaces means a name or value cannot itself contain a space; tokens
				// after the third are ignored and a missing token makes read return -1.
				StringTokenizer tokens = new StringTokenizer(line, " ");

				items[count++] = new WordItem(tokens.nextToken(), Integer
						.parseInt(tokens.nextToken()), tokens.nextToken());
			}

		} catch (IOException | RuntimeException e) {	// unreadable file, or a line that is not "name level value"
			return -1;
		}

		return 0;
	}

	/**
	 * Levels must hold Integer objects. With entries "car 1 auto", "car 1 vehicle" and "car 2
	 * truck", an empty list gives "car auto vehicle truck" and a list holding 2 gives "car truck".
	 * With several levels, each level's synonyms are appended in list order.
	 */
	public String expand(String query, Vector levels) {
		WordItem item;
		String result = query;
		String strTemp = null;

		item = new WordItem();
		item.name = query;

		if (levels.isEmpty()) {
			if ((strTemp = equalRange(item)) != null)
				result += (" " + strTemp);

		} else {
			for (int i = 0; i < levels.size(); i++) {
				item.level = ((Integer) levels.get(i)).intValue();

				if ((strTemp = equalRange2(item)) != null) {
					result += (" " + strTemp);
				}
			}
		}

		return result;
	}

	/**
	 * Finds any index with the name, then walks left and right while names still match, so the
	 * synonyms come back in file order, space-separated; returns null if the name is absent.
	 */
	public String equalRange(WordItem item) {
		String result = null;

		// search
		int mediate = binarySearch(item, 0, items.length - 1);

		// expand synonyms
		if (mediate >= 0) {
			result = items[mediate].value;

			for (int i = mediate - 1; i >= 0; i--) {
				WordItem other = items[i];

				if (other.name.equals(item.name))
					result = other.value + " " + result;
				else
					break;
			}

			for (int i = mediate + 1; i < items.length; i++) {
				WordItem other = items[i];

				if (other.name.equals(item.name))
					result = result + " " + other.value;
				else
					break;
			}
		}

		return result;
	}

	/**
	 * Same walk as equalRange, but it stops at the first neighbour whose level differs, so only
	 * one level's synonyms are gathered.
	 */
	public String equalRange2(WordItem item) {
		String result = null;

		// search
		int mediate = binarySearch2(item, 0, items.length - 1);

		// expand synonyms
		if (mediate >= 0) {
			result = items[mediate].value;

			for (int i = mediate - 1; i >= 0; i--) {
				WordItem other = items[i];

				if (other.name.equals(item.name) && other.level == item.level)
					result = other.value + " " + result;
				else
					break;
			}

			for (int i = mediate + 1; i < items.length; i++) {
				WordItem other = items[i];

				if (other.name.equals(item.name) && other.level == item.level)
					result = result + " " + other.value;
				else
					break;
			}
		}

		return result;
	}

	/**
	 * Recursive search on name alone that returns whichever matching index it reaches first, not
	 * necessarily the lowest one, which is why equalRange scans both ways.
	 */
	public int binarySearch(WordItem item, int head, int tail) {
		int mediate;
		WordItem other;

		if (head > tail)
			return -1;

		mediate = (head + tail) / 2;
		other = items[mediate];

		if (other.name.compareTo(item.name) == 0) {
			return mediate;
		} else if (other.name.compareTo(item.name) < 0)
			return binarySearch(item, mediate + 1, tail);
		else
			return binarySearch(item, head, mediate - 1);
	}

	public int binarySearch2(WordItem item, int head, int tail) {
		int mediate;
		WordItem other;

		if (head > tail)
			return -1;

		mediate = (head + tail) / 2;
		other = items[mediate];

		// On a name match the level decides the direction, which relies on entries of one name
		// being ordered by level.
		if (other.name.compareTo(item.name) == 0) {
			if (other.level == item.level)
				return mediate;
			else if (other.level < item.level)
				return binarySearch2(item, mediate + 1, tail);
			else
				return binarySearch2(item, head, mediate - 1);

		} else if (other.name.compareTo(item.name) < 0)
			return binarySearch2(item, mediate + 1, tail);
		else
			return binarySearch2(item, head, mediate - 1);
	}
}
