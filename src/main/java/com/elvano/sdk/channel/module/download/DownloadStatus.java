/*
 * Download states as single-bit flags (failed 1, running 2, stopped 4, finished 8), so they can be
 * OR-ed into masks for DownloadProviderDbImpl.getDownloads; 0xF selects all four.
 */
package com.elvano.sdk.channel.module.download;

public class DownloadStatus { 
        /**
         *	正在下载
         */
        public static final int STATUS_RUNNING 			= 1 << 1; 
        
        /**
         * 暂停
         */
        public static final int STATUS_STOPPED			= 1 << 2; 
        
        /**
         * 失败了
         */
        public static final int STATUS_FAILED			= 1 << 0; 	
        
        /**
         * 完成了
         */
        public static final int STATUS_FINISHED			= 1 << 3; 					
}
