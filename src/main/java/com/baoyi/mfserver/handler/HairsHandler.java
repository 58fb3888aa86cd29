package com.baoyi.mfserver.handler;

import com.by.mfserver.entity.Hairs;

import org.apache.commons.dbutils.handlers.BeanHandler;

/**
 * The first row as a Hairs, or null when there is none.
 */
public class HairsHandler extends BeanHandler<Hairs> {
	public HairsHandler() {
		super(Hairs.class);
	}
}
