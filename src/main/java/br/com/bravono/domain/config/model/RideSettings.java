package br.com.bravono.domain.config.model;

import java.util.List;

/**
 * Version rules the server sets for the app: versions that are blocked, the minimum version and
 * whether updating is forced.
 */
public class RideSettings {
	private List<String> mBlockedVersions;
	private String mMinVersion;
	private boolean mForceUpdate;

	public void set(List<String> blockedVersions) {
		this.mBlockedVersions = blockedVersions;
	}

	public void set(String minVersion) {
		this.mMinVersion = minVersion;
	}

	public void set(boolean forceUpdate) {
		this.mForceUpdate = forceUpdate;
	}

	public List<String> getBlockedVersions() {
		return mBlockedVersions;
	}

	public String getMinVersion() {
		return mMinVersion;
	}

	public boolean isForceUpdate() {
		return mForceUpdate;
	}

}
