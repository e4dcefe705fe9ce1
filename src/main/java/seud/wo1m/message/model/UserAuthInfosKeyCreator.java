/*
 * Parcelable creator for UserAuthInfosKey: createFromParcel delegates to the Parcel constructor,
 * and newArray returns a null-filled array of the given size.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserAuthInfosKeyCreator implements Parcelable.Creator {

	// 重写createFromParcel方法
	@Override
	public Object createFromParcel(Parcel r) {
		return createKey(r);
	}

	// 重写newArray方法
	@Override
	public Object[] newArray(int r) {
		return createKeyArray(r);
	}

	public UserAuthInfosKey createKey(Parcel r) {
		return new UserAuthInfosKey(r);
	}

	public UserAuthInfosKey[] createKeyArray(int size) {
		return new UserAuthInfosKey[size];
	}

}
