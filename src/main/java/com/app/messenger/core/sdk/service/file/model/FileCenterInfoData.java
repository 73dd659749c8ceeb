/*
 * Immutable model of file-transfer endpoints, split into one list of centers for upload and one
 * for download. Data nests from this holder to centers, and from each center to its host and port
 * servers. Every field is final and set only by a constructor, and the lists are Guava immutable
 * lists, so no method changes an instance after it is built. The toString methods nest the same
 * way, printing each list through its elements' own toString.
 */
package com.app.messenger.core.sdk.service.file.model;

import com.google.common.collect.ImmutableList;

public class FileCenterInfoData {
    private final ImmutableList<FileCenter> uploadFileCenterList;
    private final ImmutableList<FileCenter> downloadFileCenterList;

    /**
     * Nothing here checks either list for null or emptiness, so an empty list is stored as given.
     */
    public FileCenterInfoData(ImmutableList<FileCenter> uploadFileCenterList, ImmutableList<FileCenter> downloadFileCenterList) {
        this.uploadFileCenterList = uploadFileCenterList;
        this.downloadFileCenterList = downloadFileCenterList;
    }

    public ImmutableList<FileCenter> getUploadFileCenterList() {
        return uploadFileCenterList;
    }

    public ImmutableList<FileCenter> getDownloadFileCenterList() {
        return downloadFileCenterList;
    }

    @Override
    public String toString() {
        return "FileCenterInfoData{uploadFileCenterList=" + uploadFileCenterList + ", downloadFileCenterList=" + downloadFileCenterList + '}';
    }

    public static class FileServer {
        private final String host;
        /**
         * The port is held as text as given, not parsed to a number. The constructor accepts any
         * string, null included.
         */
        private final String port;

        public FileServer(String host, String port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }

        @Override
        public String toString() {
            return "FileServer{host='" + this.host + "', port='" + this.port + "'}";
        }
    }

    public static class FileCenter {
        private final String fileCenterId;
        /**
         * This center's servers are kept with its id, and nothing checks that the list holds any
         * servers.
         */
        private final ImmutableList<FileServer> fileServerList;

        public FileCenter(String fileCenterId, ImmutableList<FileServer> fileServerList) {
            this.fileCenterId = fileCenterId;
            this.fileServerList = fileServerList;
        }

        public String getFileCenterId() {
            return fileCenterId;
        }

        public ImmutableList<FileServer> getFileServerList() {
            return fileServerList;
        }

        @Override
        public String toString() {
            return "FileCenter{fileCenterId='" + fileCenterId + "', fileServerList=" + fileServerList + '}';
        }
    }
}
