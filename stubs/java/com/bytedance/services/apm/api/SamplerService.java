/* Stand-in for the APM SDK's sampler service, registered once the crash SDK's main-thread sampler runs. */
package com.bytedance.services.apm.api;

public interface SamplerService {
}
