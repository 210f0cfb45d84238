// Stand-in for ironSource's placement value (com.ironsource.mediationsdk.model): nothing reads it.
package com.ironsource.mediationsdk.model;

public class Placement {
}
