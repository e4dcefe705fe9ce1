/*
 * Handles a heartbeat response: it logs the reply, posts the used and spare traffic values to the
 * manager's handler as message 1, and, if the spare value parses to a non-negative number, stores
 * it in the manager's spareByteCount and spareOffset fields. The receiver supplies the manager
 * whose listener, handler and counters are used.
 */
package com.fenbelor.kuaishanglib;

import android.os.Message;

import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficInfo;

class HeartbeatCallback
  implements ResponseCallback
{
  final HeartbeatManager.HeartbeatReceiver receiver;
  
  HeartbeatCallback(HeartbeatManager.HeartbeatReceiver paramHeartbeatReceiver)
  {
    this.receiver = paramHeartbeatReceiver;
  }
  
  @Override
  public void onResponse(ConnectInfo paramConnectInfo)
  {
    // The cast throws ClassCastException if the response is not a LoginInfo; its account field is
    // read as used traffic and its mac field as spare traffic.
    LoginInfo localLoginInfo = (LoginInfo)paramConnectInfo;
    JalsavelSdk.log("--心跳检测结果--\n" + localLoginInfo.account + "\n" + localLoginInfo.mac + "\n state=" + localLoginInfo.mobile + "\n err=" + localLoginInfo.token);
    // With no listener registered, nothing is posted and the spare counters stay unchanged.
    if (this.receiver.manager.listener != null)
    {
      KtrafficInfo localKtrafficInfo = new KtrafficInfo();
      localKtrafficInfo.useKtraffic = localLoginInfo.account;
      localKtrafficInfo.spareKtraffic = localLoginInfo.mac;
      // The message carries what=1 and the KtrafficInfo as obj, so the handler processes it on its
      // own thread, not this callback's thread.
      Message localMessage = this.receiver.manager.handler.obtainMessage(1);
      localMessage.obj = localKtrafficInfo;
      this.receiver.manager.handler.sendMessage(localMessage);
      if ((localLoginInfo.mac != null) && (!localLoginInfo.mac.equals("")))
      {
        // A non-numeric mac value makes parseLong throw NumberFormatException, which leaves
        // onResponse with the message already sent.
        long l = Long.parseLong(localLoginInfo.mac);
        if (l >= 0L)
        {
          this.receiver.manager.spareByteCount = l;
          this.receiver.manager.spareOffset = (l - this.receiver.manager.spareByteCount);
        }
      }
    }
  }
}
