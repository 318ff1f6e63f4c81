// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which is not served: a network that never has an ad.
// The reasons an ad offers for "not interested".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords;
    private final String personalizationPrompt;

    public DislikeInfo(List<FilterWord> filterWords, String personalizationPrompt) {
        this.filterWords = filterWords;
        this.personalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public String getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
