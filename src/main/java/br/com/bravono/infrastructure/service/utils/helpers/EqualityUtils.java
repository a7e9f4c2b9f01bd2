/*
 * Null-safe equality: two nulls are equal, null and non-null are not, and otherwise o1.equals(o2)
 * decides.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

public class EqualityUtils {
	public static boolean areEqual(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		} else {
			return o1.equals(o2);
		}
	}
}
