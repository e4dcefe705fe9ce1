/*
 * Parcelable creator for UserInfo: createFromParcel rebuilds an instance through the Parcel
 * constructor, and newArray allocates a null-filled array of the given size.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoCreator implements Parcelable.Creator {

	// 重写createFromParcel方法
	@Override
	public Object createFromParcel(Parcel r) {
		return createUserInfo(r);
	}

	// 重写newArray方法
	@Override
	public Object[] newArray(int r) {
		return createUserInfoArray(r);
	}

	public UserInfo createUserInfo(Parcel r) {
		return new UserInfo(r);
	}

	public UserInfo[] createUserInfoArray(int size) {
		return new UserInfo[size];
	}
}
