// Stand-in for the in-house DLNA module (missing; built on Cling, not served): plays an address on the chosen renderer.
package com.renvimex.dlna.controller.play;

public interface IDLNAPlayerController {
    void setPlayUrl(String url);

    void play();
}
