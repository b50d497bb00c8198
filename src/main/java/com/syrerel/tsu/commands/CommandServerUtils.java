package com.syrerel.tsu.commands;

public class CommandServerUtils {
}
