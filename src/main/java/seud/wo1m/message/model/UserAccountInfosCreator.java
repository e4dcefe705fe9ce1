/*
 * Parcelable creator for UserAccountInfos: createFromParcel rebuilds one instance through the
 * Parcel constructor, and newArray allocates an array of the requested size with null entries.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserAccountInfosCreator implements Parcelable.Creator {

	// 重写createFromParcel方法
	@Override
	public Object createFromParcel(Parcel r) {
		return createInfos(r);
	}

	// 重写newArray方法
	@Override
	public Object[] newArray(int r) {
		return createInfosArray(r);
	}

	public UserAccountInfos createInfos(Parcel r) {
		return new UserAccountInfos(r);
	}

	public UserAccountInfos[] createInfosArray(int size) {
		return new UserAccountInfos[size];
	}
}
