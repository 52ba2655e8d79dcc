// Stand-in for Play Integrity's StandardIntegrityManager: without a Play Store the prepare call
// fails, so callers take their failure path.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * prepareIntegrityToken ignores its request and returns an already failed task holding an
 * IllegalStateException, unlike Play Integrity, which prepares a token provider through the Play
 * Store; so this class hands out no StandardIntegrityTokenProvider.
 */
public class StandardIntegrityManager {
    public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException("Play Integrity: no Play Store on this device"));
    }

    public static final class PrepareIntegrityTokenRequest {
        final long cloudProjectNumber;

        PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long cloudProjectNumber;

            public Builder setCloudProjectNumber(long number) {
                this.cloudProjectNumber = number;
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    public static final class StandardIntegrityTokenRequest {
        final String requestHash;

        StandardIntegrityTokenRequest(String requestHash) {
            this.requestHash = requestHash;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private String requestHash;

            public Builder setRequestHash(String hash) {
                this.requestHash = hash;
                return this;
            }

            public StandardIntegrityTokenRequest build() {
                return new StandardIntegrityTokenRequest(requestHash);
            }
        }
    }

    public interface StandardIntegrityTokenProvider {
        Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request);
    }

    public interface StandardIntegrityToken {
        String token();
    }
}
