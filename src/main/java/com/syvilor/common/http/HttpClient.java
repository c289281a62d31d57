/*
 * Bundles a Dispatcher, HttpFactory, Storage and RequestConfig chosen through HttpClientBuilder.
 * Each create method returns a new request bound to this client's dispatcher and the given url.
 * Cancellation goes through the dispatcher by tag. Building the client also links the dispatcher
 * back to it through attachClient.
 */
package com.syvilor.common.http;

import android.support.annotation.NonNull;

import com.syvilor.common.http.request.BaseRequest;
import com.syvilor.common.http.request.DownloadRequest;
import com.syvilor.common.http.request.FileRequest;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.http.request.UploadRequest;

public class HttpClient {
    private Dispatcher dispatcher;
    private HttpFactory factory;
    private Storage storage;
    private RequestConfig config;

    /**
     * Only the dispatcher is required: a null one throws a NullPointerException at attachClient,
     * while the other fields may stay null. attachClient runs last, so every field is already set
     * when the dispatcher receives this client.
     */
    private HttpClient(HttpClientBuilder builder) {
        this.dispatcher = builder.dispatcher;
        this.factory = builder.factory;
        this.storage = builder.storage;
        this.config = builder.config;
        this.dispatcher.attachClient(this);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Storage getStorage() {
        return storage;
    }

    public HttpFactory getFactory() {
        return factory;
    }

    public RequestConfig getConfig() {
        return config;
    }

    /**
     * Every call returns a new request object. Nothing here keeps track of it.
     */
    public HttpRequest createRequest(String url) {
        return new HttpRequest(getDispatcher()).url(url);
    }

    public UploadRequest createUpload(String url) {
        return new UploadRequest(getDispatcher()).url(url);
    }

    public DownloadRequest createDownload(String url) {
        return new DownloadRequest(getDispatcher()).url(url);
    }

    public FileRequest createFileRequest(String url) {
        return new FileRequest(getDispatcher()).url(url);
    }

    /**
     * Only the request's tag is passed on, so any work the dispatcher links to that tag object is
     * cancelled with it.
     */
    public void cancelRequest(@NonNull BaseRequest response) {
        cancel(response.getTag());
    }

    public void cancel(@NonNull Object target) {
        dispatcher.cancel(target);
    }

    public static class HttpClientBuilder {
        private Dispatcher dispatcher;
        private Storage storage;
        private HttpFactory factory;
        private RequestConfig config;

        public HttpClientBuilder setDispatcher(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public HttpClientBuilder setStorage(Storage storage) {
            this.storage = storage;
            return this;
        }

        public HttpClientBuilder setFactory(HttpFactory factory) {
            this.factory = factory;
            return this;
        }

        public HttpClientBuilder setConfig(RequestConfig config) {
            this.config = config;
            return this;
        }

        /**
         * A builder can be reused. Each build makes a separate client, and a shared dispatcher
         * receives attachClient again for every new client.
         */
        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
