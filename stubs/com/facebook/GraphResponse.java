// Stand-in for the Facebook SDK's GraphResponse (not served here): the stand-in Graph request always succeeds; its answer is the JSON object.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
