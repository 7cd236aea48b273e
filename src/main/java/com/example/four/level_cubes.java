package com.example.four;

public class level_cubes {
}
