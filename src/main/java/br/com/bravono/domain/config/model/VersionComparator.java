/*
 * Compares dotted numeric versions, returning -1, 0 or 1. For example, "1.2.10" vs "1.2.9"
 * compares 10 to 9 and gives 1, while "1.2" vs "1.2.0" gives -1 by length.
 */
package br.com.bravono.domain.config.model;

public class VersionComparator {

	public static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");

		int i = 0;
		while (i < parts1.length
				&& i < parts2.length
				&& parts1[i].equals(parts2[i])) {
			i++;
		}

		if (i < parts1.length && i < parts2.length) {
			return Integer.signum(Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i])));
		} else {
			return Integer.signum(parts1.length - parts2.length);
		}
	}

}
