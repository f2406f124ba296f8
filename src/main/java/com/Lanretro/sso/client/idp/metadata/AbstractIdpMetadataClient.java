/*
 * Caches IdP metadata fetched by a subclass and fetches it again once the refresh interval has
 * passed, unless fixed metadata was given to the constructor. Readers take a lock-free fast path
 * while the cache is fresh or another thread is refreshing. A thread that wins the update flag, or
 * finds no metadata yet, enters the synchronized block, checks again, and calls
 * retrieveMetadataInternal.
 */
package com.lanretro.sso.client.idp.metadata;

import com.lanretro.sso.client.builder.MessageBuilderException;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractIdpMetadataClient implements IdpMetadataClient {

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, small enough to compute in int
     * before widening to long.
     */
    public static final long DEFAULT_REFRESH_INTERVAL = 1000 * 60 * 60 * 24;

    protected long refreshInterval = DEFAULT_REFRESH_INTERVAL;
    protected IdpMetadata idpMetadata;
    protected IdpMetadata staticMetadata;
    private AtomicReference<Boolean> isUpdateInProgress = new AtomicReference<>(false);
    private AtomicReference<Long> nextRefreshTime = new AtomicReference<>(0L);

    public AbstractIdpMetadataClient() {
    }
    public AbstractIdpMetadataClient(IdpMetadata idpMetadata) {
        this.staticMetadata = idpMetadata;
    }

    @Override
    public IdpMetadata retrieveMetadata() throws MessageBuilderException {
        if (null != staticMetadata) {
            return staticMetadata;
        }

        long retrievalTime = System.currentTimeMillis();
        // to avoid multiple synchronized blocks, use atomic-references, to
        // ensure concurrent access of unsynchronized blocks
        if (null != idpMetadata) {
            if (retrievalTime < nextRefreshTime.get() || isUpdateInProgress.get()) {
                return idpMetadata;
            }
        }

        // getAndSet returns the previous value, so only the thread that flips the flag from false
        // to true counts as lucky.
        boolean isLuckyThread = !isUpdateInProgress.getAndSet(true);
        if (!isLuckyThread && null != idpMetadata) { // return if metadata already retrieved by othe thread
            return idpMetadata;
        }

        synchronized (this) {
            if (null != idpMetadata) { // return if metadata retrieved by othe thread while waiting for synchronized location
                if (retrievalTime < nextRefreshTime.get()) {
                    if (isLuckyThread) {
                        isUpdateInProgress.getAndSet(false);
                    }
                    return idpMetadata;
                }
            }
            try {
                IdpMetadata newIdpMetadata = retrieveMetadataInternal();
                // With retrievalTime 1,000 and the default interval, the next refresh falls due at
                // 86,401,000; a failed fetch leaves the old time in place, so the next call tries
                // again.
                this.nextRefreshTime.set(retrievalTime + refreshInterval); // update retrieval-time only in case of successful retrieval
                if (0L == newIdpMetadata.getMetadataExpiration()) {
                    // set metadata-expiration only if not set by overlying implementations
                    newIdpMetadata.setMetadataExpiration(this.nextRefreshTime.get());
                }

                this.idpMetadata = newIdpMetadata;

                return this.idpMetadata;
            } catch (Exception e) {
                throw new MessageBuilderException(e);
            } finally {
                isUpdateInProgress.getAndSet(false);
            }
        }
    }

    protected abstract IdpMetadata retrieveMetadataInternal() throws Exception;
}
