/*
 * Declares an empty public class in this package with no members.
 */
package com.melrivel.girlcentre;

public class GirlCentreRouterModule {

}
