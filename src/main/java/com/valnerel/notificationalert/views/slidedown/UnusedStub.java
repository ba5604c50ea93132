/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.valnerel.notificationalert.views.slidedown;

class UnusedStub {

}
